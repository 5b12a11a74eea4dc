/*
 * Base for actions run with a popup's source component, menu and point; its PopupMenuListener
 * callbacks are empty, so subclasses override only what they need.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public abstract class PopupAction implements PopupMenuListener
{
	public abstract void invoke(Component source, JPopupMenu menu, Point pt);
	
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
	
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}
	
	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {}
}
