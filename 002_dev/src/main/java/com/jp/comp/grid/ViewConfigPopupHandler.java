/*
 * Builds the view configuration menu for a header column from the grid's header actions and the
 * view config group. It records whether Shift was held when the mouse event arrived.
 */
package com.jp.comp.grid;

import dev.BitFlags;
import dev.gui.PopupMenuHandler;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.menu.ActionPopupMenu;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

class ViewConfigPopupHandler extends PopupMenuHandler {
  protected boolean singleSelect;
  private final JGrid grid;
  
  ViewConfigPopupHandler(JGrid grid, Component component, JPopupMenu popupMenu) {
    super(component, popupMenu);
    this.grid = grid;
    }
  protected void showPopup(MouseEvent event) {
    // The flag is recorded before delegating because the point-based showPopup below reads it;
    // holding Shift makes singleSelect false.
    this.singleSelect = !BitFlags.isSet(event.getModifiersEx(), MouseEvent.SHIFT_DOWN_MASK);
    super.showPopup(event);
    }
  public void showPopup(Component component, Point point, boolean justMask) {
    int index = ((JTableHeader) component).getColumnModel().getColumnIndexAtX(point.x);
    
    if (isEnabled() && index != -1) {
      ActionGroup actions = new ActionGroup();
      // Passes singleSelect to addHeaderActions for the clicked column.
      this.grid.addHeaderActions(index, this.singleSelect, actions);
      
      if (this.grid.fGridViewConfigActionGroup.getActions().size() > 0)
        actions.addAction(this.grid.fGridViewConfigActionGroup);
      
      // The popup opens only when at least one action was added.
      if (actions.getActions().size() > 0) {
        ((ActionPopupMenu) popupMenu).addGroupMenu(actions);
        super.showPopup(component, point, justMask);
        }
      }
    }
  }
