/*
 * Shows a non-focusable popup window holding a PopupContent next to an installed component, and
 * hides it again. install attaches focus, key and mouse handlers to the target. setShowing(true)
 * finds the enclosing Window, lets listeners adjust the offset, places the popup relative to the
 * target in screen coordinates, and registers a toolkit-wide mouse listener. A later mouse press
 * anywhere reaches eventDispatched, which calls setShowing(false); that disposes the window and
 * notifies listeners. Listeners live in a copy-on-write Vector.
 */
package dev.gui;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class PopupController implements AWTEventListener
{
	/**
	 * Each handler is built with this controller so it can drive it, and uninstall removes these
	 * same instances.
	 */
	protected FocusListener focusListener = new FocusLostHandler(this);
	protected MouseListener mouseListener = new PressHideListener(this);
	protected KeyListener keyListener = new EditorKeyListener(this);

	protected boolean showing = false;
	protected JComponent target;
	protected JWindow popupWindow;
	protected PopupContent content = new PopupContent(this);

	public void forwardKeyEvent(KeyEvent e)
	{
		keyListener.keyPressed(e);
	}

	protected boolean acceptKey(KeyEvent key)
	{
		return true;
	}

	public PopupController()
	{
		super();
	}

	public PopupController(JComponent target)
	{
		this();
		install(target);
	}

	public void install(JComponent target)
	{
		this.target = target;
		target.addFocusListener(focusListener);
		target.addKeyListener(keyListener);
		target.addMouseListener(mouseListener);
	}

	public void uninstall()
	{
		if (target != null)
		{
			target.removeFocusListener(focusListener);
			target.removeKeyListener(keyListener);
			target.removeMouseListener(mouseListener);
			target = null;
		}
	}

	public boolean isShowing()
	{
		return showing;
	}

	/**
	 * setShowing(true) needs an installed target. If the target has no Window ancestor, nothing is
	 * shown and showing stays false.
	 */
	public void setShowing(boolean show)
	{
		if (showing != show)
		{
			if (show)
			{
				Window window = null;
				for (Container p = target.getParent(); p != null; p = p.getParent())
				{
					if (p instanceof Window)
					{
						window = (Window) p;
						break;
					}
				}

				if (window != null)
				{
					// The offset is relative to the target's origin, 10 right and 20 up. Listeners
					// get this same Point in notifyShowing and may change it before it is
					// converted to screen coordinates.
					Point loc = new Point(10, -20); // offset
					notifyShowing(loc);
					content.setValue(null);

					popupWindow = new JWindow(window);
					// The popup is non-focusable so that the target keeps keyboard focus while it
					// is up.
					popupWindow.setFocusableWindowState(false);
					popupWindow.getContentPane().add(content);
					popupWindow.pack();

					SwingUtilities.convertPointToScreen(loc, target);
					popupWindow.setLocation(loc);
					popupWindow.show();

					showing = true;
					try {
						// This mouse listener sees events from every component, so a press
						// anywhere hides the popup. If registration throws, the exception is
						// swallowed and the popup stays up without that auto-hide.
						Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
					} catch (Exception e) {
					}
				}
			}
			else
			{
				showing = false;
				// The content is removed before dispose so that the same PopupContent can be added
				// to the next popup window.
				popupWindow.getContentPane().remove(content);
				popupWindow.hide();
				popupWindow.dispose();
				notifyHidden();

				try {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
				} catch (Exception e) {
				}
			}
		}
	}

	public String getText()
	{
		return content.getText();
	}

	public String getTitle()
	{
		return content.getTitle();
	}

	public void setTitle(String s)
	{
		content.setTitle(s);
	}

	public static void main(String[] args)
	{
		JPanel panel = new JPanel();
		new PopupController(panel);
		panel.setPreferredSize(new Dimension(100, 100));
		JCDialog.executeModal(new JCDialog((java.awt.Frame) null, true), panel);
	}

	//
	// Listener support
	//

	private transient Vector listeners;

	public synchronized void removeListener(SearchListener l)
	{
		if (listeners == null) return;
		if (listeners.contains(l))
		{
			// A change replaces the Vector instead of editing it. A notify loop already iterating
			// an older Vector is therefore unaffected by listeners added or removed during a
			// callback.
			Vector v = (Vector) listeners.clone();
			v.removeElement(l);
			listeners = v;
		}
	}

	public synchronized void addListener(SearchListener l)
	{
		// Adding a listener that is already present leaves the list unchanged.
		Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
		if (!v.contains(l))
		{
			v.addElement(l);
			listeners = v;
		}
	}

	protected void notifyShowing(Point offset)
	{
		if (listeners != null)
		{
			Vector list = listeners;
			for(int i=0, n=list.size(); i < n; i++)
			{
				SearchListener l = (SearchListener) list.elementAt(i);
				l.onOpen(this, offset);
			}
		}
	}

	protected void notifyHidden()
	{
		if (listeners != null)
		{
			Vector list = listeners;
			for(int i=0, n=list.size(); i < n; i++)
			{
				SearchListener l = (SearchListener) list.elementAt(i);
				l.onClose(this);
			}
		}
	}

	protected void notifyShown()
	{
		// onSearch goes out only while the popup is showing.
		if (listeners != null && isShowing())
		{
			Vector list = listeners;
			for(int i=0, n=list.size(); i < n; i++)
			{
				SearchListener l = (SearchListener) list.elementAt(i);
				l.onSearch(this);
			}
		}
	}

	/**
	 * Hides the popup when a mouse button is pressed anywhere.
	 */
	public void eventDispatched(AWTEvent e)
	{
		// Presses inside the popup also arrive here, since the listener is registered
		// toolkit-wide.
		if (isShowing() && (e instanceof MouseEvent))
			if (((MouseEvent) e).getID() == MouseEvent.MOUSE_PRESSED)
				setShowing(false);
	}
}
