/*
 * Makes the center button and the arrow button of an ActionButton react to the mouse as one
 * control, by copying each mouse event from one part onto the other. Events that have already been
 * copied are recognised as ToolbarMouseEvent instances and are not copied back, so the two parts
 * never keep echoing each other. Enter and exit events are copied through forwardEvent. Press and
 * release are handled only when the button's action is an ActionGroup and the part that was
 * clicked is enabled, and a press may also open the group popup.
 */
package dev.kit.appshell.comp.toolbar;

import dev.kit.appshell.actions.ActionGroup;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Used by ActionButton. Forwards mouse events between the center button and the arrow button
 * and opens the popup of an action group button.
 */
class ActionButtonMouseListener extends MouseAdapter
{
    
    /** Button whose parts receive the forwarded events */
    final ActionButton fButton;
      
    private static final String actionKey = decode("");

    /** Restores a string kept XOR-encoded in this class. */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with a key picked by its position modulo 5, so the key sequence
        // repeats every five characters; the result is interned.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    ActionButtonMouseListener( ActionButton host )
    {
        super();
        fButton = host;
    }
          
      /**
       * Redirect mouse event to a component
       */
      protected MouseEvent redirectEvent(MouseEvent event, Component source)
      {
         // Copies the id, time, modifiers, click count, popup flag and button of the event, but
         // places it at point (1,1) of the target instead of the original position. The
         // ToolbarMouseEvent type is what forwardEvent checks to stop forwarding it again.
         return new ToolbarMouseEvent(  this,
                                          source,
                                          event.getID(),
                                          event.getWhen(),
                                          event.getModifiers(),
                                          1,
                                          1,
                                          event.getClickCount(),
                                          event.isPopupTrigger(),
                                          event.getButton());
      }
      
      protected void forwardEvent(MouseEvent event)
      {
          // events that were already redirected are not forwarded again
          if(!(event instanceof ToolbarMouseEvent))
          {
              // An event from the center button is copied to the arrow button.
              if(event.getSource() == fButton.fCenterButton)
              {
                  // With the arrow hidden, the center button does not forward its events.
                  if(!fButton.fArrowButton.isVisible()) {
                    return;
                  } 
                  
                  MouseEvent mEvent = redirectEvent(event, fButton.fArrowButton);
                  fButton.fArrowButton.dispatchEvent(mEvent);
                  return;
              }
              
              // An event from any other source, the arrow button in practice, is copied to the
              // center button.
              MouseEvent mEvent = redirectEvent(event, fButton.fCenterButton);
              fButton.fCenterButton.dispatchEvent(mEvent);
          }
      }

      public void mouseEntered(MouseEvent event)
      {
        forwardEvent(event);
      }

      public void mouseExited(MouseEvent event)
      {
        forwardEvent(event);
      }
      
      public void mousePressed(MouseEvent event)
      {
          // only for an enabled ActionGroup button

          if ( !(fButton.fAction instanceof ActionGroup) || 
                  !( (Component)event.getSource()).isEnabled() )
          {
            return;
          }

          ActionGroup ownAction= (ActionGroup) fButton.fAction;

          // Without a default action, a press on either part forwards the event and opens the
          // popup.
          if ( ownAction.getDefaultAction() == null || ownAction.getValue(actionKey) != null )
          {
            forwardEvent(event);
            fButton.showPopup();
            return;
          }

          // With a default action, only the arrow opens the popup, and a press on the center is
          // left to the button itself.
          if (event.getSource() == fButton.fArrowButton )
          {
            fButton.showPopup();
          }
      }
      
      public void mouseReleased(MouseEvent event)
      {
          // forwarded only when the action group has no default action
          if ( !(fButton.fAction instanceof ActionGroup) || 
                  !( (Component)event.getSource()).isEnabled() )
          {
            return;
          }

          ActionGroup kynix= (ActionGroup) fButton.fAction;

          // With a default action, the two parts do not share the release, so the center can run
          // its action alone.
          if ( kynix.getDefaultAction() == null ) 
          {
              forwardEvent(event);
          }
 
      }

}
