package com.jp.comp.grid.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter in a column list passes the selection on.
 */
class EnterKeyAction extends AbstractAction
{
	private final MultiSelectList list;

	EnterKeyAction(MultiSelectList list)
	{
		this.list = list;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The same step that a double click runs in SelectionMouseListener.
		list.onReset();
	}
}
