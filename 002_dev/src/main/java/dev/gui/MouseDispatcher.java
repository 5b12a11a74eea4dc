/*
 * Forwards pressed, clicked and released mouse events unchanged to a PopupMenuHandler; other
 * MouseAdapter callbacks stay empty, and the handler sees events in AWT's delivery order.
 */
package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseDispatcher extends MouseAdapter {

	final PopupMenuHandler handler;

	MouseDispatcher(PopupMenuHandler handler) {
		this.handler = handler;
	}

	@Override
	public void mousePressed(MouseEvent me) {
		handler.handleMousePressed(me);
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		handler.handleMouseClicked(me);
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		handler.handleMouseReleased(me);
	}
}
