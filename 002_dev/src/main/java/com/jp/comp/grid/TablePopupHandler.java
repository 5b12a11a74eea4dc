/*
 * Builds the table body's context menu for the clicked cell. The menu holds the grid's column
 * actions, a row action bound to the row's group key and, when it has actions, the footer listener
 * selector group.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.action.RowAction;

import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

class TablePopupHandler extends PopupMenuHandler {
  private final JGrid grid;
  
  TablePopupHandler(JGrid grid, Component component, JPopupMenu popupMenu) {
    super(component, popupMenu);
    this.grid = grid;
    }
  public void showPopup(Component component, Point point, boolean justMask) {
    if (isEnabled()) {
      int row = this.grid.rowAtPoint(point), column = this.grid.columnAtPoint(point);
      
      // A click outside any cell gives -1 for row or column, and no menu opens.
      if (row != -1 && column != -1) {
        
        // Only rows backed by a RowEntry get a menu.
        if (this.grid.getRowModel().getRowAt(row) instanceof RowEntry) {
          ActionGroup actions = new ActionGroup();
          this.grid.addColumnActions(column, actions);
          
          // The row action is wrapped in a group of its own and added to the menu as one unit.
          actions.addAction(new ActionGroup(new RowAction(this.grid,
            ((RowEntry) this.grid.getRowModel().getRowAt(row)).getEntry())));

          if (this.grid.fFooterListenerSelectorActionGroup.getActions().size() > 0)
            actions.addAction(this.grid.fFooterListenerSelectorActionGroup);

          if (actions.getActions().size() > 0) {
            ((ActionPopupMenu) popupMenu).addGroupMenu(actions);
            super.showPopup(component, point, justMask);
            }
          }
        }
      }
    }
  }
