/*
 * Popup handler for the grid's column header. The mouse-event overload records whether Shift was
 * held. The point overload then finds the column under the pointer and asks the grid for header
 * actions with that single-select flag. It adds the view configuration group when that group has
 * actions.
 */
package com.jp.comp.grid;

import dev.BitFlags;
import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

class ViewConfigPopupHandler extends PopupMenuHandler
{
	private final JGrid grid;
	
	/**
	 * True when Shift was not held during the last mouse popup; it is set in showPopup(MouseEvent)
	 * just before the superclass handles the event, and passed on to addHeaderActions.
	 */
	protected boolean singleSelect;

	ViewConfigPopupHandler(JGrid grid, Component c, JPopupMenu m)
	{
		super(c, m);
		this.grid = grid;
	}
	
	protected void showPopup(MouseEvent e)
	{
		singleSelect = !(BitFlags.isSet(e.getModifiersEx(), KeyEvent.SHIFT_DOWN_MASK));

		super.showPopup(e);
	}

	public void showPopup(Component c, Point p, boolean isPopupTrigger)
	{
		// The component must be a JTableHeader; getColumnIndexAtX returns a view index, or -1 past
		// the last column, and addHeaderActions receives that view index.
		int column = ((JTableHeader) c).getColumnModel().getColumnIndexAtX(p.x);
		if (!isEnabled() || column == -1)
			return;

		ActionGroup popupGroup = new ActionGroup();

		grid.addHeaderActions(column, singleSelect, popupGroup);
		
		if (grid.fGridViewConfigActionGroup.getActions().size() > 0)
			popupGroup.addAction(grid.fGridViewConfigActionGroup);
		
		if (popupGroup.getActions().size() > 0)
		{
			((ActionPopupMenu) popupMenu).addGroupMenu(popupGroup);
			super.showPopup(c, p, isPopupTrigger);
		}
	}
}
