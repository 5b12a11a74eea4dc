/*
 * Forwards the action to the panel's deleteCondition, which decides what is removed.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Delete key deletes the selected condition.
 */
class DeleteConditionAction extends AbstractAction
{
	private final FilterConditionsPanel panel;

	DeleteConditionAction(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.deleteCondition();
	}
}
