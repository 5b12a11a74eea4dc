/*
 * Opens the condition editor on a double click over a row of the conditions table.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a condition edits it.
 */
class ConditionTableMouseListener extends MouseAdapter
{
	private final FilterConditionsPanel panel;

	ConditionTableMouseListener(FilterConditionsPanel panel)
	{
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e)
	{
		// rowAtPoint gives -1 outside any row, so a double click on empty table space does
		// nothing.
		if (e.getClickCount() == 2 && panel.conditionTable.rowAtPoint(e.getPoint()) != -1)
			panel.editCondition();
	}
}
