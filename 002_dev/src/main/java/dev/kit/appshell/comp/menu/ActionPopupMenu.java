/*
 * A popup menu that builds its items from an Action through ActionMenuSupport and refreshes that
 * action just before it is shown. setAction stores the action and hands it to the support, which
 * rebuilds the contents; refresh forces another rebuild. When the popup is about to appear, a
 * group action receives this popup as context, and an Updatable action updates its state with it.
 * Removing children first clears each button's action.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.Updatable;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;

public class ActionPopupMenu extends javax.swing.JPopupMenu implements javax.swing.event.PopupMenuListener {
   protected ActionMenuSupport fActionMenuSupport = new ActionMenuSupport(this);

   protected Action fAction;

   static final long serialVersionUID = -567215264295047332L;

   // control-flow switch read by all classes of this package
   public static boolean flowFlag;

   public ActionPopupMenu() {
      super();

      addPopupMenuListener(this);
   }

   public ActionPopupMenu(Action action) {
      this();

      setAction(action);
   }

   public void refresh() {
      // Rebuilds from the action already held by the support, without touching listeners.
      fActionMenuSupport.rebuild();
   }

   public Action getAction() {
      return fAction;
   }

   public void setAction(Action action) {
      fAction = action;
      fActionMenuSupport.setAction(fAction);
   }

   @Override
   public void removeAll() {
      final boolean flag = flowFlag;

      for(int i = 0; i < getComponentCount(); ++i) {
         Component component = getComponent(i);
         if(component instanceof AbstractButton) {
            ((AbstractButton) component).setAction(null);
         }
         if(flag) break;
      }
      super.removeAll();
   }

   @Override
   public void remove(int i) {
      Component component = getComponent(i);
      if(component instanceof AbstractButton) {
         ((AbstractButton) component).setAction(null);
      }
      super.remove(i);
   }

   public void addGroupMenu(ActionGroup actionGroup) {
      add(new ActionMenu(actionGroup));
   }

   ////////////////////////
   // PopupMenuListener

   public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
   }

   public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
   }

   public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
      Action action = getAction();
      if(action instanceof ActionGroup) {
         ((ActionGroup) action).propagateContext((Object) this);
         // With flowFlag false, a group action stops here, so only actions that are not groups get
         // updateState.
         if(!flowFlag) return;
      }
      if(action instanceof Updatable) {
         ((Updatable) action).updateState(this);
      }
   }

}
