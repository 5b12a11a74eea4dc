/*
 * A rule of type TYPE_NUMBER whose createEditor returns a new NumberEditor and whose
 * createCondition returns a new NumberCondition.
 */
package dev.gui.rule;

import dev.util.rule.BasicCondition;
import dev.util.rule.NumberCondition;

public class NumberRule extends Rule
{
	public NumberRule(String name, String title, String description) {
		super(RuleRegistry.TYPE_NUMBER, name, title, description);
	}
	public NumberRule(String name, String title) {
		super(RuleRegistry.TYPE_NUMBER, name, title);
	}
	public RuleEditor createEditor() {
		return new NumberEditor();
	}
	public BasicCondition createCondition() {
		return new NumberCondition();
	}
}
