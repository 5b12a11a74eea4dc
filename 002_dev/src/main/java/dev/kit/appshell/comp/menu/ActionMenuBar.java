/*
 * A menu bar that mirrors a top-level Action and plugs into an AppFrame as an application element.
 * setAction moves the group listener from the old action to the new one and rebuilds the bar,
 * adding a submenu for each child group and an item for each other child; MenuBarListener then
 * patches the bar as the group changes. attach registers the services context with the frame's
 * bean context and installs the bar; refresh undoes both and drops the frame. Preferences nodes
 * are created lazily under the frame's roots using nodeName, so a frame must be attached first.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.AppElement;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;
import dev.kit.appshell.actions.Updatable;

import java.awt.Component;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesSupport;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuBar;

public class ActionMenuBar extends JMenuBar implements AppElement, BeanContextServiceRevokedListener {

   protected Action fAction;
   /**
    * Created at construction and bound to this bar; this one instance is added to, and later
    * removed from, whichever ActionGroup is current.
    */
   protected ActionsListener listener = new MenuBarListener(this);

   public static final String nodeName;

   protected AppFrame frame;

   protected Preferences userPrefs;
   protected Preferences systemPrefs;

   protected BeanContextServices services = new BeanContextServicesSupport();

   private static final String[] messages;

   public ActionMenuBar() {
      super();
   }

   public ActionMenuBar(Action action) {
      this();
      setAction(action);
   }

   public Action getAction() {
      return fAction;
   }

   public void setAction(Action action) {
      // The old group must drop the listener first, or its later changes would still be applied to
      // this bar.
      if(fAction != null && fAction instanceof ActionGroup) {
         ((ActionGroup) fAction).removeListener(listener);
      }
      fAction = action;

      if(fAction != null && fAction instanceof ActionGroup) {
         ((ActionGroup) fAction).addListener(listener);
      }
      // Rebuilds even when the action is null or unchanged; a null action leaves an empty bar.
      rebuild();
   }

   /**
    * Passes the context to a group action through propagateContext(context, 1), then to an
    * Updatable action through updateState; shutdown calls this with the attached frame.
    */
   public void fireEvent(Object context) {
      if(fAction instanceof ActionGroup) {
         ((ActionGroup) fAction).propagateContext(context, 1);
         if (!ActionPopupMenu.flowFlag) return;
      }
      if(fAction instanceof Updatable) {
         ((Updatable) fAction).updateState(context);
      }
   }

   protected void rebuild() {
      final boolean flag = ActionPopupMenu.flowFlag;
      removeAll();

      if(fAction != null) {
         if(fAction instanceof ActionGroup) {
            ActionGroup group = (ActionGroup) fAction;
            // Children are read by index in group order, so bar positions match group positions,
            // which MenuBarListener.actionAdded relies on when it inserts at indexOf.
            for(int i = 0; i < group.getActions().size(); ++i) {
               Action action = (Action) group.getActions().get(i);
               if(action instanceof ActionGroup) {
                  add(new ActionMenu(action));
                  if(!flag) continue;
               }
               add(new ActionMenuItem(action));
               if(flag) break;
            }
            if (!flag) {
               revalidate();
               return;
            }
         }
         // An action that is not a group becomes a single item on the bar.
         add(new ActionMenuItem(fAction));
      }
      // Makes Swing lay out the bar again after its children have changed.
      revalidate();
   }

   @Override
   public void removeAll() {
      final boolean flag = ActionPopupMenu.flowFlag;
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

   public String getModuleId() {
      return nodeName;
   }

   public boolean loadFrom(URL url) {
      // Always returns false; nothing is loaded from the URL.
      return false;
   }

   public void addShutdownListener(dev.kit.appshell.ShutdownListener listener) {
      // Shutdown listeners are not supported; both add and remove throw, each with its own message
      // from the static table.
      throw new UnsupportedOperationException(messages[2]);
   }

   public void removeShutdownListener(dev.kit.appshell.ShutdownListener listener) {
      throw new UnsupportedOperationException(messages[1]);
   }

   public void shutdown() {
      fireEvent((Object) frame);
   }

   public boolean accepts(AppFrame frame) {
      return true;
   }

   public AppFrame getFrame() {
      return frame;
   }

   /**
    * Attach this <code>ActionMenuBar</code> to an <code>AppFrame</code>.
    */
   public void attach(AppFrame frame) {
      this.frame = frame;
      ((BeanContext) frame.getBeanContextProxy()).add(services);
      // refresh reverses these steps; calling refresh before attach throws a NullPointerException
      // because frame is still null.
      frame.setJMenuBar(this);
   }

   public boolean isActive() {
      return true;
   }

   public void refresh() {
      ((BeanContext) frame.getBeanContextProxy()).remove(services);
      frame.setJMenuBar(null);
      frame = null;
   }

   public Preferences getPreferences() {
      // Cached after the first call, so a later attach to another frame still returns the first
      // frame's node; a first call before attach fails on the null frame.
      if(userPrefs == null) {
         userPrefs = frame.getUserRoot().node(nodeName);
      }
      return userPrefs;
   }

   public Preferences getSystemPreferences() {
      if(systemPrefs == null) {
         systemPrefs = frame.getSystemRoot().node(nodeName);
      }
      return systemPrefs;
   }

   /**
    * Returns this component's <code>BeanContextChild</code> implementation.
    */
   public java.beans.beancontext.BeanContextChild getBeanContextProxy() {
      return services;
   }

   public Object getServiceOrDefault(Class serviceClass, Object defaultImpl) {
      try {
         // services acts as both context and requestor, and this bar as both child and revoked
         // listener; on TooManyListenersException the stack trace is printed and null is returned.
         return services.getService(services, this, serviceClass, defaultImpl, this);
      }
      catch (java.util.TooManyListenersException e) {
         e.printStackTrace();
      }
      return null;
   }

   public Object getService(Class serviceClass) {
      return getServiceOrDefault(serviceClass, null);
   }

   public void setModel(Object object) {
      // Releases the given object as a service held by this bar; the object is not stored.
      services.releaseService(services, this, object);
   }

   public void serviceRevoked(java.beans.beancontext.BeanContextServiceRevokedEvent bcsre) {
      System.err.println(messages[0] + bcsre.getServiceClass());
   }

   // decodes the obfuscated string constants
   static {
      // Builds nodeName and messages at class load by XOR-ing each char of each string with key[i
      // % 5] and interning the result; decoded[0] becomes nodeName, and decoded[1] to decoded[3]
      // become messages[0] to messages[2].
      int[] key = {63, 118, 25, 101, 98};
      String[] encoded = {"R\023w\020\000^\004", "l\023k\023\013\\\0239\027\007I\031r\000\006\005V", "l\036l\021\006P\001wE\016V\005m\000\014Z\004jE\003M\0239\013\015KVj\020\022O\031k\021\007[", "l\036l\021\006P\001wE\016V\005m\000\014Z\004jE\003M\0239\013\015KVj\020\022O\031k\021\007["};
      String[] decoded = new String[encoded.length];
      for(int n = 0; n < encoded.length; ++n) {
         char[] chars = encoded[n].toCharArray();
         for(int i = 0; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ key[i % 5]);
         }
         decoded[n] = new String(chars).intern();
      }
      nodeName = decoded[0];
      messages = new String[] {decoded[1], decoded[2], decoded[3]};
   }

}
