/*
 * Refreshes the filter panel's button states once the condition table's selection has settled.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enables the buttons that the selected condition allows.
 */
class ConditionSelectionListener implements ListSelectionListener
{
	private final FilterConditionsPanel panel;

	ConditionSelectionListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Skipping adjusting events avoids a refresh for every step of a drag selection.
		if (!e.getValueIsAdjusting())
			panel.updateButtonStates();
	}
}
