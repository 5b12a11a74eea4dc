/*
 * Global key dispatcher that passes every key event whose source sits inside the given dialog to
 * its onAnyComponentKeyPressed, including typed and released events. It returns false, so normal
 * dispatch still continues.
 */
package dev.gui;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

class WindowKeyDispatcher implements KeyEventDispatcher
{
	final JCDialog window;
	
	WindowKeyDispatcher(JCDialog window)
	{
		this.window = window;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		Window wnd = SwingUtilities.getWindowAncestor((Component)e.getSource());
		if (wnd == window)
		{
			window.onAnyComponentKeyPressed(e);
		}
		
		return false;
	}
}
