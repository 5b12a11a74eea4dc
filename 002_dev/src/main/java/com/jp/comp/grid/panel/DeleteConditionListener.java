package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Delete button deletes the selected condition.
 */
class DeleteConditionListener implements ActionListener
{
	private final FilterConditionsPanel panel;

	DeleteConditionListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.deleteCondition();
	}
}
