/*
 * Swing action that hands each firing to its condition panel's editCondition; the Edit button's
 * listener subclasses it, so key and button share one path.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Enter key edits the selected condition.
 */
class EditConditionAction extends AbstractAction
{
	private final FilterConditionsPanel panel;

	EditConditionAction(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.editCondition();
	}
}
