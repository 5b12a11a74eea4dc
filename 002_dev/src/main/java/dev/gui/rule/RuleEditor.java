package dev.gui.rule;

import dev.util.rule.BasicCondition;

/**
 * A component used to edit a rule condition.
 */
public interface RuleEditor {

	/** Get the kind of condition edited */
	int getKind();

	/** Initialize the state of the editor based on the rule and current condition. */
	void initCondition(BasicCondition condition, Rule rule);

	/** Store the edited value in the condition. */
	void clearCondition(BasicCondition condition);

	/** Check if the current condition is valid. */
	boolean isEditable();
}
