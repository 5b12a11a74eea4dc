/*
 * Mouse event that also carries the ActionButtonMouseListener that created it, so a handler
 * receiving the event can reach that listener.
 */
package dev.kit.appshell.comp.toolbar;

import java.awt.Component;
import java.awt.event.MouseEvent;

class ToolbarMouseEvent extends MouseEvent
{

    final ActionButtonMouseListener listener;

    public ToolbarMouseEvent(ActionButtonMouseListener src, Component source, int id, long when, int modifiers, int x, int y, int clicks, boolean popup, int button)
    {
        super(source, id, when, modifiers, x, y, clicks, popup, button);
        listener = src;
    }
}
