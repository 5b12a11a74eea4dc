/*
 * Header strip of a CollapsiblePane that turns its own mouse events into pane actions: a press
 * focuses the pane, a qualifying left click toggles collapse, and entering or leaving updates the
 * pane's rollover flag. In single-click mode it also swaps the header label to the rollover color
 * and back. savedForeground carries that color from the enter event to the matching exit event. A
 * disabled pane ignores all of these events.
 */
package dev.kit.appshell.comp;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class CollapsibleHeaderPanel extends JPanel
{
    protected Color savedForeground;
    final CollapsiblePane pane;

    CollapsibleHeaderPanel(CollapsiblePane cp)
    {
        super();
        pane = cp;
        // 16 is AWTEvent.MOUSE_EVENT_MASK, so processMouseEvent runs even when no MouseListener is
        // attached.
        enableEvents(16L);
    }

    public void processMouseEvent(MouseEvent event)
    {
        boolean flag = CollapsiblePane.SKIP_FLAG;
        // Registered listeners are notified before the pane logic below.
        super.processMouseEvent(event);
        if(!pane.isEnabled())
            return;
        // 501 is MOUSE_PRESSED; focus moves to the pane only if it is focusable.
        if(event.getID() == 501)
        {
            if(!pane.isFocusable())
                return;
            pane.requestFocus();
            if(!flag)
                return;
        }
        if(event.getID() == 500)
        {
            // 500 is MOUSE_CLICKED; only the left button toggles, and only on a double-click
            // unless single-click toggling is on, e.g. one left click with the option off does
            // nothing.
            if(!SwingUtilities.isLeftMouseButton(event) || event.getClickCount() != 2 && !pane.isSingleClickToggle())
                return;
            pane.toggleCollapsed();
            if(!flag)
                return;
        }
        // 504 is MOUSE_ENTERED; the rollover flag is set in every mode, but the color swap happens
        // only in single-click mode.
        if(event.getID() == 504)
        {
            pane.fRollover = true;
            if(!pane.isSingleClickToggle())
                return;
            // Saved so the exit branch can restore the exact color the label had before the swap.
            savedForeground = pane.lblHeader.getForeground();
            pane.lblHeader.setForeground(pane.getRolloverForeground());
            pane.repaint(getBounds());
            if(!flag)
                return;
        }
        // 505 is MOUSE_EXITED.
        if(event.getID() == 505)
        {
            pane.fRollover = false;
            if(pane.isSingleClickToggle())
            {
                pane.lblHeader.setForeground(savedForeground);
                pane.repaint(getBounds());
            }
        }
    }
}
