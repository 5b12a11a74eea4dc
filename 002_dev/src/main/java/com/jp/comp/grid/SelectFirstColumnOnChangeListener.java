/*
 * When a row selection settles on a non-leaf node, forces the column selection to the first column
 * only.
 */
package com.jp.comp.grid;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectFirstColumnOnChangeListener implements ListSelectionListener
{
	private final JGrid grid;
	
	SelectFirstColumnOnChangeListener(JGrid grid)
	{
		this.grid=grid;
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		// Adjusting events are skipped, so a drag selection resets the column only once it ends.
		if (!e.getValueIsAdjusting() && e.getFirstIndex()!=-1)
		{
			if (grid.getSelectedNode()!=null && !grid.getSelectedNode().isLeaf())
				grid.setColumnSelectionInterval(0,0);
		}
	}
}
