package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Edit button edits the selected condition.
 */
class EditConditionListener implements ActionListener
{
	private final FilterConditionsPanel panel;

	EditConditionListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.editCondition();
	}
}
