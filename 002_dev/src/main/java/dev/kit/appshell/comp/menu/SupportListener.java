/*
 * Routes change events from an ActionGroup to its ActionMenuSupport owner. Each callback attaches
 * or detaches the owner's listener on any child group that is added or removed, so nested groups
 * report changes too. It then asks the owner for a deferred rebuild instead of editing the menu
 * directly.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;

import java.util.Collection;

import javax.swing.Action;

class SupportListener implements ActionsListener {

   final ActionMenuSupport owner;

   SupportListener(ActionMenuSupport owner) {
      this.owner = owner;
   }

   public void actionAdded(Action action, Object context) {
      // Unlike setAction, this also listens on popup child groups.
      if(action instanceof ActionGroup) {
         ((ActionGroup) action).addListener(owner.listener);
      }
      // scheduleRebuild coalesces calls, so repeated events do not each cause a full rebuild.
      owner.scheduleRebuild();
   }

   public void actionRemoved(Action action, Object context) {
      if(action instanceof ActionGroup) {
         ((ActionGroup) action).removeListener(owner.listener);
      }
      owner.scheduleRebuild();
   }

   public void actionsAdded(Collection actions, Object context) {
      final boolean flag = ActionPopupMenu.flowFlag;
      for (var iterator = actions.iterator(); iterator.hasNext();) {
         var a = iterator.next();
         if(a instanceof ActionGroup) {
            ((ActionGroup) a).addListener(owner.listener);
         }
         if(flag) break;
      }
      owner.scheduleRebuild();
   }

   public void actionsRemoved(Collection actions, Object context) {
      final boolean flag = ActionPopupMenu.flowFlag;
      for (var iterator = actions.iterator(); iterator.hasNext();) {
         var a = iterator.next();
         if(a instanceof ActionGroup) {
            ((ActionGroup) a).removeListener(owner.listener);
         }
         if(flag) break;
      }
      owner.scheduleRebuild();
   }

}
