/*
 * A checkbox menu item bound to an Action through ActionSupport; it passes the action to
 * StatusHelper.showStatus while the item is in the menu selection path, and null when it leaves
 * that path.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.comp.ActionSupport;
import dev.kit.appshell.comp.StatusHelper;

import javax.swing.Action;

public class CheckBoxItem extends javax.swing.JCheckBoxMenuItem {
   
   protected ActionSupport actionSupport =
      new ActionSupport(this);

   /**
    * Create a new empty <code>CheckBoxItem</code>.
    */
   public CheckBoxItem() {
      super();
   }

   public CheckBoxItem(Action action) {
      setAction(action);
   }

   @Override
   public void setAction(Action action) {
      actionSupport.update(action, getAction());
      super.setAction(action);
      // super.setAction copies the tooltip from the action, and it is cleared here so the menu
      // item shows none.
      setToolTipText(null);
   }

   @Override
   public void menuSelectionChanged(boolean isIncluded) {
      super.menuSelectionChanged(isIncluded);      

      Action action = getAction();
      if(action != null) {
         StatusHelper.showStatus(isIncluded ? action : null);
      }
   }

}
