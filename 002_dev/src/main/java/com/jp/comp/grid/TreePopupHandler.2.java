/*
 * Popup handler for tree rows of a grid. It shows the grid's group action group and, when grouping
 * is on and the row is an inner node, the actions that addGroupActions adds for that row. Rows
 * that are not a GridTreeNode get no menu, and nothing appears when no actions were collected.
 */
package com.jp.comp.grid;

import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

class TreePopupHandler extends PopupMenuHandler
{

	private final JGrid grid;

	TreePopupHandler(JGrid grid, Component c, JPopupMenu m)
	{
		super(c, m);
		this.grid = grid;
	}
	
	public void showPopup(Component c, Point p, boolean isPopupTrigger)
	{
		int row = grid.rowAtPoint(p);
		if (!(grid.getRowModel().getRowAt(row) instanceof GridTreeNode))
			return;

		ActionGroup popupGroup = new ActionGroup();

		if (grid.fGroupActionGroup.getActions().size() > 0)
			popupGroup.addAction(grid.fGroupActionGroup);
		
		if (grid.isGroupingEnabled())
		{
			// Leaf nodes get no group actions; only nodes with children do.
			if ((row != -1) && (grid.getRowModel().getRowAt(row) instanceof GridTreeNode) && !((GridTreeNode) grid.getRowModel().getRowAt(row)).isLeaf())
				grid.addGroupActions(grid.getRowInfo(row), popupGroup);
		}

		if (popupGroup.getActions().size() > 0)
		{
			((ActionPopupMenu) popupMenu).addGroupMenu(popupGroup);
			super.showPopup(c, p, isPopupTrigger);
		}
	}
}
