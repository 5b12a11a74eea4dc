/*
 * Keeps an ActionMenuBar in step with changes to its top-level ActionGroup. An added child is
 * inserted at its position in the group, as a submenu if it is a group and as an item otherwise. A
 * removed child is found by comparing each item's action by identity and is taken off the bar. The
 * batch callbacks loop over the collection and reuse the single-action handlers.
 */
package dev.kit.appshell.comp.menu;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;

import java.awt.Component;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.JMenuItem;

class MenuBarListener implements ActionsListener {

   final ActionMenuBar menuBar;

   MenuBarListener(ActionMenuBar menuBar) {
      this.menuBar = menuBar;
   }

   ////////////////////
   // ActionsListener

   public void actionAdded(Action action, Object object) {
      final boolean flag = ActionPopupMenu.flowFlag;
      // Assumes fAction is an ActionGroup that already contains the action; if indexOf returns -1,
      // add appends the component at the end.
      int index = ((ActionGroup)menuBar.fAction).getActions().indexOf(action);
      if(action instanceof ActionGroup) {
         menuBar.add(new ActionMenu(action), index);
         if(flag) BasicAction.flowCounter++;
         else {
            menuBar.revalidate();
            return;
         }
      }
      menuBar.add(new ActionMenuItem(action), index);
      menuBar.revalidate();
   }

   public void actionRemoved(Action action, Object object) {
      final boolean flag = ActionPopupMenu.flowFlag;
      for(int i = 0; i < menuBar.getComponentCount(); ++i) {
         Component component = menuBar.getComponent(i);
         if(component instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem) component;
            // Matching is by reference; with flowFlag false, only the first match is removed.
            if(menuItem.getAction() == action) {
               menuBar.remove(menuItem);
               menuBar.revalidate();
               if(!flag) break;
            }
         }
         if(flag) break;
      }
   }

   public void actionsAdded(Collection actions, Object object) {
      final boolean flag = ActionPopupMenu.flowFlag;
      for (var iterator = actions.iterator(); iterator.hasNext();) {
         var action = (Action)iterator.next();
         actionAdded(action, object);
         if(flag) break;
      }
   }

   public void actionsRemoved(Collection actions, Object object) {
      final boolean flag = ActionPopupMenu.flowFlag;
      for (var iterator = actions.iterator(); iterator.hasNext();) {
         var action = (Action)iterator.next();
         actionRemoved(action, object);
         if(flag) break;
      }
   }

}
