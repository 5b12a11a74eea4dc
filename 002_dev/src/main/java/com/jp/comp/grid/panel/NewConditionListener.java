package com.jp.comp.grid.panel;

/**
 * The New button adds a condition.
 */
class NewConditionListener extends NewConditionAction
{
	/**
	 * Adds nothing, so the button and Insert add alike.
	 */
	NewConditionListener(FilterConditionsPanel panel)
	{
		super(panel);
	}
}
