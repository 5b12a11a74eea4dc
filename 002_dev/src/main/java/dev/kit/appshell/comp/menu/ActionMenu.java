/*
 * A Swing menu whose items are generated from an Action. Setting the action lets ActionMenuSupport
 * fill the menu, and ActionBinding is given both the old and the new action. Before the menu
 * opens, menuSelected passes the current AppFrame to a group action as context and asks an
 * Updatable action to refresh its state. Removing children first clears each button's action, so
 * removed items do not stay bound to it.
 */
package dev.kit.appshell.comp.menu;

import dev.gui.actions.ActionBinding;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.Updatable;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.event.MenuEvent;

public class ActionMenu extends javax.swing.JMenu implements javax.swing.event.MenuListener {
   
   protected ActionBinding actionSupport =
      new ActionBinding(this);
   protected ActionMenuSupport menuSupport =
      new ActionMenuSupport(this);

   /**
    * Create a new empty <code>ActionMenu</code>.
    */
   public ActionMenu() {
      super();
      final boolean flag = ActionPopupMenu.flowFlag;
      addMenuListener(this);
      if (BasicAction.flowCounter != 0) ActionPopupMenu.flowFlag = !flag;
   }

   public ActionMenu(Action action) {
      this();
      setAction(action);
   }

   @Override
   public void setAction(Action action) {
      // The binding receives the new and the previous action before super.setAction replaces it,
      // so getAction() still returns the old one at this point.
      actionSupport.update(action, getAction());
      super.setAction(action);
      // Runs after super, so the menu's own properties already follow the action when the support
      // empties the menu and refills it from that action.
      menuSupport.setAction(action);
   }

   @Override
   public void removeAll() {
      final boolean flag = ActionPopupMenu.flowFlag;
      for(int i = 0; i < getMenuComponentCount(); ++i) {
         Component component = getMenuComponent(i);
         if(component instanceof AbstractButton) {
            ((AbstractButton) component).setAction(null);
         }
         if(flag) break;
      }
      super.removeAll();
   }

   @Override
   public void remove(int i) {
      // Clearing the action before removal unhooks the button from it; only AbstractButton
      // children carry an action, so separators are skipped.
      Component component = getMenuComponent(i);
      if(component instanceof AbstractButton) {
         ((AbstractButton) component).setAction(null);
      }
      super.remove(i);
   }

   protected void addGroupMenu(ActionGroup actionGroup) {
      add(new ActionMenu(actionGroup));
   }

   ////////////////////
   // MenuListener

   public void menuSelected(MenuEvent e) {
      Action action = getAction();
      // A group first gets the current frame as context; with flowFlag false, a group returns
      // here, so updateState runs only for Updatable actions that are not groups.
      if(action instanceof ActionGroup) {
         ((ActionGroup) action).propagateContext(AppFrame.getCurrent());
         if(!ActionPopupMenu.flowFlag) return;
      }
      if(action instanceof Updatable) {
         ((Updatable) action).updateState(AppFrame.getCurrent());
      }
   }

   public void menuDeselected(MenuEvent e) {
   }

   public void menuCanceled(MenuEvent e) {
   }

}
