/*
 * Selection listener that scrolls its list so that the lead selected item is visible.
 */
package com.jp.comp.grid.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Scrolls the item that the selection moved to into view.
 */
class SelectionChangeListener implements ListSelectionListener
{
	private final MultiSelectList list;

	SelectionChangeListener(MultiSelectList list)
	{
		this.list = list;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Waits until adjusting ends, so a drag scrolls only once; -1 means there is no lead, as
		// with an empty selection.
		if (!e.getValueIsAdjusting() && list.getLeadSelectionIndex() != -1)
			list.ensureIndexIsVisible(list.getLeadSelectionIndex());
	}
}
