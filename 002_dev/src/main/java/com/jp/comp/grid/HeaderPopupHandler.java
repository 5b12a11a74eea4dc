/*
 * Builds the column header's context menu each time it is requested. The menu holds the grid's
 * column actions for the clicked column, the hide-footer action and, when it has actions, the
 * footer listener selector group.
 */
package com.jp.comp.grid;

import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

class HeaderPopupHandler extends PopupMenuHandler {
  private final JGrid grid;
  
  HeaderPopupHandler(JGrid grid, Component component, JPopupMenu popupMenu) {
    super(component, popupMenu);
    this.grid = grid;
    }
  public void showPopup(Component component, Point point, boolean justMask) {
    // Finds the view column under the click's x position; -1 means no column is there, and then no
    // menu opens.
    int index = ((JTableHeader) component).getColumnModel().getColumnIndexAtX(point.x);
    if (isEnabled() && index != -1) {
      ActionGroup actions = new ActionGroup();
      this.grid.addColumnActions(index, actions);
      actions.addAction(new ActionGroup(this.grid.fHideGridFooterAction));
      if (this.grid.fFooterListenerSelectorActionGroup.getActions().size() > 0)
        actions.addAction(this.grid.fFooterListenerSelectorActionGroup);
      
      // The popup opens only when the group holds actions; each time it opens, the newly built
      // group is added to the popup menu.
      if (actions.getActions().size() > 0) {
        ((ActionPopupMenu) popupMenu).addGroupMenu(actions);
        super.showPopup(component, point, justMask);
        }
      }
    }
  }
