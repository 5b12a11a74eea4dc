package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The New button adds a condition.
 */
class NewConditionListener implements ActionListener
{
	private final FilterConditionsPanel panel;

	NewConditionListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.addCondition();
	}
}
