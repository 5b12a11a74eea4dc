package com.jp.comp.grid.panel;

/**
 * The Edit button edits the selected condition.
 */
class EditConditionListener extends EditConditionAction
{
	/**
	 * Adds nothing, so the button and Enter edit alike.
	 */
	EditConditionListener(FilterConditionsPanel panel)
	{
		super(panel);
	}
}
