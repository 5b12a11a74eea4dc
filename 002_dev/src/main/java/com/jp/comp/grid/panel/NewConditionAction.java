/*
 * Swing action that hands each firing to its condition panel's addCondition; the New button's
 * listener subclasses it, so key and button share one path.
 */
package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Insert key adds a condition.
 */
class NewConditionAction extends AbstractAction
{
	private final FilterConditionsPanel panel;

	NewConditionAction(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.addCondition();
	}
}
