/*
 * Popup handler for grid body cells. It builds an ActionGroup from the clicked column's actions,
 * an EntryAction for the row's entry and the grid's footer listener selector group. The menu is
 * shown only when the group holds actions. Points off any cell, and rows that are not RowEntry
 * objects, get no menu.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.action.EntryAction;
import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

class TablePopupHandler extends PopupMenuHandler
{
	private final JGrid grid;

	TablePopupHandler(JGrid grid, Component c, JPopupMenu m)
	{
		super(c, m);
		this.grid = grid;
	}
	
	public void showPopup(Component c, Point p, boolean isPopupTrigger)
	{
		if (!isEnabled())
			return;

		int row = grid.rowAtPoint(p);
		int column = grid.columnAtPoint(p);
		boolean enabled = ((row != -1) && (column != -1));
		// Because of the ||, getRowAt is not called when either index is -1.
		if (!enabled || !(grid.getRowModel().getRowAt(row) instanceof RowEntry))
			return;

		ActionGroup popupGroup = new ActionGroup();

		grid.addColumnActions(column, popupGroup);

		popupGroup.addAction(new ActionGroup(new EntryAction(grid, ((RowEntry) grid.getRowModel().getRowAt(row)).getEntry())));

		if (grid.fFooterListenerSelectorActionGroup.getActions().size() > 0)
			popupGroup.addAction(grid.fFooterListenerSelectorActionGroup);

		if (popupGroup.getActions().size() > 0)
		{
			((ActionPopupMenu) popupMenu).addGroupMenu(popupGroup);
			super.showPopup(c, p, isPopupTrigger);
		}
	}
}
