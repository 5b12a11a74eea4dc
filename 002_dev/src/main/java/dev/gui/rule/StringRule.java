/*
 * A rule of type TYPE_STRING whose createEditor returns a new StringEditor and whose
 * createCondition returns a new StringCondition.
 */
package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.StringCondition;

public class StringRule extends Rule
{
	public StringRule(String name, String title, String description) {
		super(RuleRegistry.TYPE_STRING, name, title, description);
	}
	public StringRule(String name, String title) {
		super(RuleRegistry.TYPE_STRING, name, title);
	}
	public RuleEditor createEditor() {
		return new StringEditor();
	}
	public BasicCondition createCondition() {
		return new StringCondition();
	}
}
