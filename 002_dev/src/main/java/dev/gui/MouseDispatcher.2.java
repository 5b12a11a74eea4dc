/*
 * Mouse adapter that forwards press, click and release events unchanged to the popup menu handler;
 * motion, enter and exit events fall through to the adapter's empty defaults.
 */
package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse events to a popup menu handler.
 */
class MouseDispatcher extends MouseAdapter {

    final PopupMenuHandler handler;

    MouseDispatcher(PopupMenuHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        handler.handleMousePressed(evt);
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        handler.handleMouseClicked(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        handler.handleMouseReleased(evt);
    }
}
