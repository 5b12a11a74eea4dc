/*
 * A radio-button menu item bound to an Action through ActionSupport; it clears the tooltip that
 * setAction copies from the action and passes the action to StatusHelper.showStatus while
 * highlighted, or null when not.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.comp.ActionSupport;
import dev.kit.appshell.comp.StatusHelper;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

public class RadioItem extends JRadioButtonMenuItem {
   
   protected ActionSupport actionSupport =
      new ActionSupport(this);
   
   public RadioItem() {
      super();
   }

   public RadioItem(Action action) {
      setAction(action);
   }

   @Override
   public void setAction(Action action) {
      actionSupport.update(action, getAction());
      super.setAction(action);
      setToolTipText(null);
   }

   @Override
   public void menuSelectionChanged(boolean isIncluded) {
      super.menuSelectionChanged(isIncluded);

      Action action = getAction();
      // An item with no action leaves the status untouched.
      if(action != null) {
         StatusHelper.showStatus(isIncluded ? action : null);
      }
   }

}
