/*
 * Builds the context menu for tree rows. It adds the grid's group actions and, for a non-leaf row
 * while grouping is enabled, the column actions of the column that getGroupColumnAt returns for
 * that row.
 */
package com.jp.comp.grid;

import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

class TreePopupHandler extends PopupMenuHandler {
  private final JGrid grid;
  
  TreePopupHandler(JGrid grid, Component component, JPopupMenu popupMenu) {
    super(component, popupMenu);
    this.grid = grid;
    }
  public void showPopup(Component component, Point point, boolean justMask) {
    int row = this.grid.rowAtPoint(point);
    
    // Only rows backed by a GridTreeNode get a menu.
    if (this.grid.getRowModel().getRowAt(row) instanceof GridTreeNode) {
      ActionGroup actions = new ActionGroup();
      
      if (this.grid.fGroupActionGroup.getActions().size() > 0)
        actions.addAction(this.grid.fGroupActionGroup);
      
      // Leaf nodes get no column actions, and neither does any row while grouping is disabled.
      if (this.grid.isGroupingEnabled() && row != -1 &&
          (this.grid.getRowModel().getRowAt(row) instanceof GridTreeNode) &&
            !((GridTreeNode) this.grid.getRowModel().getRowAt(row)).isLeaf()) {
        this.grid.addColumnActions(this.grid.getGroupColumnAt(row), actions);
        }
      // No popup opens when neither group actions nor column actions were added.
      if (actions.getActions().size() > 0) {
        ((ActionPopupMenu) popupMenu).addGroupMenu(actions);
        super.showPopup(component, point, justMask);
        }
      }
    }
  }
