package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on an item of a column list passes the selection on, as Enter does.
 */
class SelectionMouseListener extends MouseAdapter
{
	private final MultiSelectList list;

	SelectionMouseListener(MultiSelectList list, AbstractGridPanel model)
	{
		this.list = list;
	}

	public void mouseClicked(MouseEvent e)
	{
		// locationToIndex gives -1 only for an empty list, so a double click anywhere picks the
		// nearest item.
		if (e.getClickCount() == 2 && list.locationToIndex(e.getPoint()) != -1)
			list.onReset();
	}
}
