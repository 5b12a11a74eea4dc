package com.jp.comp.grid.panel;

/**
 * The Delete button deletes the selected condition.
 */
class DeleteConditionListener extends DeleteConditionAction
{
	/**
	 * Adds nothing, so the button and the key delete alike.
	 */
	DeleteConditionListener(FilterConditionsPanel panel)
	{
		super(panel);
	}
}
