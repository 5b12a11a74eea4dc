/*
 * Fills any Swing container, such as a menu or a popup, with items built from one Action and keeps
 * it in step with that action. setAction moves a shared SupportListener from the old group and its
 * non-popup child groups to the new ones, then rebuilds; later changes reach that listener, which
 * calls scheduleRebuild. A rebuild empties the container, then adds a checkbox or radio item for
 * each StateAction, a plain item for other actions, a submenu for each popup group, and items
 * inlined after a separator for other groups.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;
import dev.kit.appshell.actions.StateAction;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class ActionMenuSupport {

   protected JComponent menu;
   
   protected Action action;
   
   /**
    * True while a rebuild is queued on the event thread; set by scheduleRebuild and cleared at the
    * end of rebuild, so a burst of changes queues only one task.
    */
   protected boolean rebuildPending = false;

   protected ActionsListener listener =
      new SupportListener(this);

   public ActionMenuSupport(JComponent comp) {
      menu = comp;
   }

   public void setAction(Action action) {
      final boolean flag = ActionPopupMenu.flowFlag;
      if(this.action instanceof ActionGroup) {
         ActionGroup actionGroup = (ActionGroup) this.action;
         actionGroup.removeListener(listener);

         // Only direct child groups that are not popups were given the listener, so the same set
         // is detached; popup children get a submenu ActionMenu with its own support.
         for(int i = 0; i < actionGroup.getActions().size(); ++i) {
            Action a = (Action) actionGroup.getActions().get(i);
            if(a instanceof ActionGroup) {
               ActionGroup ag = (ActionGroup) a;
               if(!ag.isPopup()) {
                  ag.removeListener(listener);
               }
            }
            if(flag) break;
         }
      }
      this.action = action;

      if(this.action instanceof ActionGroup) {
         ActionGroup actionGroup = (ActionGroup) this.action;
         actionGroup.addListener(listener);

         for(int i = 0; i < actionGroup.getActions().size(); ++i) {
            Action a = (Action) actionGroup.getActions().get(i);
            if(a instanceof ActionGroup) {
               ActionGroup ag = (ActionGroup) a;
               if(!ag.isPopup()) {
                  ag.addListener(listener);
               }
            }
            if(flag) break;
         }
      }

      rebuild();
   }

   protected void rebuild() {
      // Emptying first means every rebuild starts from scratch; for a null action the container is
      // left empty.
      menu.removeAll();

      if(action != null) {
         if(action instanceof ActionGroup) {
            addGroupItems((ActionGroup) action);
            if(ActionPopupMenu.flowFlag) {
               addActionItem(action);
            }
         }
         else {
            addActionItem(action);
         }
      }
      
      rebuildPending = false;
   }

   protected void addGroupItem(ActionGroup actionGroup) {
      ActionMenu menuItem = new ActionMenu(actionGroup);
      menu.add(menuItem);
   }

   protected void addGroupItems(ActionGroup actionGroup) {
      final boolean flag = ActionPopupMenu.flowFlag;
      for(int i = 0; i < actionGroup.getActions().size(); ++i) {
         Action a = (Action) actionGroup.getActions().get(i);
         if(a instanceof ActionGroup) {
            ActionGroup ag = (ActionGroup) a;
            group: {
               // popup groups become a submenu, others are inlined after a separator
               if(ag.isPopup()) {
                  addGroupItem(ag);
                  if(!flag) break group;
               }
               // No separator comes before the first child; for example, children [item, group]
               // yield the item, a separator, then the group's items.
               if(i > 0) {
                  menu.add(new JSeparator());
               }
               // Recursion inlines nested non-popup groups at any depth into this same container.
               addGroupItems(ag);
            }
            if(flag) addActionItem(a);
         }
         else {
            addActionItem(a);
         }
         if(flag) break;
      }
   }

   protected void addActionItem(Action action) {
      final boolean flag = ActionPopupMenu.flowFlag;
      JMenuItem menuItem;
      if(action instanceof StateAction) {
         // A StateAction with no value under selectedKey gets a checkbox item; one that has such a
         // value gets a radio item.
         if(action.getValue(selectedKey) == null) {
            menuItem = new CheckBoxItem();
            if(!flag) {
               menuItem.setAction(action);
               menu.add(menuItem);
               return;
            }
         }
         menuItem = new RadioItem();
         if(!flag) {
            menuItem.setAction(action);
            menu.add(menuItem);
            return;
         }
      }
      menuItem = new ActionMenuItem();
      menuItem.setAction(action);
      menu.add(menuItem);
   }

   protected void scheduleRebuild() {
      if (!rebuildPending) {
         rebuildPending = true;
         // Queues a MenuCloseTask for this support on the event thread; the pending flag stops
         // more tasks being queued until rebuild clears it.
         SwingUtilities.invokeLater(new MenuCloseTask(this));
      }
   }

   private static final String selectedKey;

   // decodes the obfuscated string constant
   static {
      // Builds selectedKey at class load by XOR-ing each char with a key that repeats every five
      // positions.
      char[] chars = "\031}c(z\014nh4e".toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
            case 0: key = 75; break;
            case 1: key = 28; break;
            case 2: key = 7; break;
            case 3: key = 65; break;
            default: key = 21; break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      selectedKey = new String(chars).intern();
   }

}
