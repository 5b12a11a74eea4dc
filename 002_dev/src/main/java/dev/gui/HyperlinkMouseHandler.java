/*
 * Turns HTML links in a Swing component into hyperlink events and a hand cursor. Mouse moves and
 * drags call getLinkAt, which maps the pointer through a text View kept as a client property to a
 * document offset and reads the anchor href at that offset. updateUrl then compares that against
 * the tracked url, fires exited or entered events to the registered listeners, and swaps the
 * cursor. A click on an enabled component while a url is tracked fires an activated event and then
 * clears the url.
 */
package dev.gui;

import dev.RuntimeFlags;
import dev.util.StringUtils;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

public class HyperlinkMouseHandler extends MouseAdapter implements MouseMotionListener {

	protected String url;
	protected Cursor savedCursor;
	/**
	 * Scratch objects are static, so every instance shares them; viewToModel writes its bias into
	 * biases[0].
	 */
	private static Position.Bias[] biases;
	private static Rectangle iconRect;
	private static Rectangle textRect;
	private static Rectangle viewRect;
	private static Insets scratchInsets;
	protected String title;
	/**
	 * Copy-on-write list. Add and remove install a fresh clone rather than changing the current
	 * Vector, so a fire loop keeps iterating the snapshot it started with.
	 */
	private transient Vector listeners;
	private static final String viewKey;

	public HyperlinkMouseHandler() {

		this(null, null);
	}

	public HyperlinkMouseHandler(JComponent parent) {

		this(parent, null);
	}

	/**
	 * With a null parent nothing is registered, so the caller must add this handler as both mouse
	 * and motion listener.
	 */
	public HyperlinkMouseHandler(JComponent parent, HyperlinkListener listener) {

		if (parent != null) {
			parent.addMouseListener(this);
			parent.addMouseMotionListener(this);
		}

		if (listener != null)
			addHyperlinkListener(listener);
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		mouseMoved(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {

		updateUrl((JComponent)e.getSource(), getLinkAt(e));
	}

	protected boolean isHandCursor(JComponent comp) {

		// Compares by identity against the shared predefined hand cursor instance.
		return comp.getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	@Override
	public void mouseClicked(MouseEvent e) {

		if (url != null) {
			if (((JComponent)e.getSource()).isEnabled()) {

				fireActivated((JComponent) e.getSource());
				return;
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {

		updateUrl((JComponent)e.getSource(), (String)null);
	}

	public String getUrl() {

		return url;
	}

	public void updateUrl(JComponent comp, String linkUrl) {

		// Nothing happens while the pointer stays on the same link, including null to null. The
		// exited event is built before url is reassigned, so it carries the old link; the entered
		// event is built after, so it carries the new one.
		if (!StringUtils.equals(url, linkUrl)) {
			if (url != null) {
				fireExited(comp);
			}

			url = linkUrl;

			if (url != null) {
				fireEntered(comp);
			}

			setHandCursor(comp, url != null);
		}
	}

	protected HyperlinkEvent createEvent(JComponent comp, HyperlinkEvent.EventType type) {

		URL u = null;

		try {
			// A string that does not parse as a URL leaves u null; the event still carries the raw
			// string, or the title, as its description.
			u = new URL(url);
		} catch (Exception ex) {}

		return new HyperlinkEvent(comp, type, u, title != null ? title : url);
	}

	protected void fireEntered(JComponent comp) {

		fireHyperlinkUpdate(createEvent(comp, HyperlinkEvent.EventType.ENTERED));
	}

	protected void fireExited(JComponent comp) {

		fireHyperlinkUpdate(createEvent(comp, HyperlinkEvent.EventType.EXITED));
	}

	protected void fireActivated(JComponent comp) {

		fireHyperlinkUpdate(createEvent(comp, HyperlinkEvent.EventType.ACTIVATED));
		// Clearing the url after activation fires an exited event and restores the cursor, so the
		// next move re-enters the link.
		updateUrl(comp, (String)null);
	}

	protected void setHandCursor(JComponent comp, boolean isHandCursor) {

		if (isHandCursor(comp) != isHandCursor) {
			if (isHandCursor) {
				// The cursor in place before the hand is saved so it can be restored when the
				// pointer leaves the link. When RuntimeFlags.state is 0 the method returns here
				// with the hand shown.
				savedCursor = comp.getCursor();
				comp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				if (RuntimeFlags.state == 0)
					return;
			}

			comp.setCursor(savedCursor);
		}
	}

	protected Rectangle getTextBounds(JComponent c) {

		Rectangle rect = null;

		if (c instanceof JLabel) {
			JLabel label = (JLabel)c;
			FontMetrics fm = label.getGraphics().getFontMetrics();
			Insets insets = label.getInsets(scratchInsets);

			viewRect.x = insets.left;
			viewRect.y = insets.top;
			viewRect.width = label.getWidth() - (insets.left + insets.right);
			viewRect.height = label.getHeight() - (insets.top + insets.bottom);
			iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
			textRect.x = textRect.y = textRect.width = textRect.height = 0;

			layoutLabel(label, fm, label.getText(), label.getIcon(), viewRect, iconRect, textRect);

			// For labels this returns the shared static textRect, which the next call overwrites,
			// so callers must not keep it.
			return textRect;
		} else {
			Insets insets = c.getInsets();
			Rectangle bounds = c.getBounds();
			// getBounds is relative to the parent, so this rectangle is in parent coordinates,
			// shrunk by the insets.
			rect = new Rectangle(bounds.x + insets.left, bounds.y + insets.top, bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);
		}

		return rect;
	}

	protected String layoutLabel(JLabel label, FontMetrics fm, String text, Icon icon, Rectangle viewRect, Rectangle iconRect, Rectangle textRect) {

		return SwingUtilities.layoutCompoundLabel(label, fm, text, icon, label.getVerticalAlignment(), label.getHorizontalAlignment(), label.getVerticalTextPosition(), label.getHorizontalTextPosition(), viewRect, iconRect, textRect, label.getIconTextGap());
	}

	protected String getLinkAt(MouseEvent e)
	{
		// This local shadows the field; only updateUrl changes the tracked url.
		String url = null;
		View v = (View)((JComponent)e.getSource()).getClientProperty(viewKey);

		if (v != null) {
			Document doc = v.getDocument();

			if (doc != null) {
				JComponent comp = (JComponent)e.getSource();
				Rectangle bounds = getTextBounds(comp);
				int offset = v.viewToModel(e.getX(), e.getY(), bounds, biases);
				ElementIterator ei = new ElementIterator(doc);
				Element elem;

				while (true) {
					elem = ei.next();

					if (elem == null)
						return url;

					if (elem.isLeaf()) {
						int start = elem.getStartOffset();
						int end = elem.getEndOffset();

						// End offsets are exclusive. For a leaf spanning 10 to 15, offset 12
						// matches and offset 15 falls to the next leaf.
						if (start <= offset && offset < end)
							break;
					}
				}

				AttributeSet attrs = elem.getAttributes();
				AttributeSet anchor = (AttributeSet)attrs.getAttribute(HTML.Tag.A);

				if (anchor == null)
					return null;

				url = (String)anchor.getAttribute(HTML.Attribute.HREF);

				if (url != null) {
					// Side effect: title is set for the next createEvent. The anchor's TITLE is
					// used first and ALT is the fallback; if there is no href, title is cleared.
					title = (String)anchor.getAttribute(HTML.Attribute.TITLE);
					if (title != null)
						return url;
					title = (String)anchor.getAttribute(HTML.Attribute.ALT);
				} else {
					title = null;
				}
			}
		}
		return url;
	}

	public synchronized void removeHyperlinkListener(HyperlinkListener listener) {
		if (listeners == null || listeners.contains(listener) == false)
			return;

		Vector v = (Vector)listeners.clone();
		v.removeElement(listener);
		listeners = v;
	}

	public synchronized void addHyperlinkListener(HyperlinkListener listener) {

		Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();

		if (v.contains(listener) == false) {
			v.addElement(listener);
			listeners = v;
		}
	}

	protected void fireHyperlinkUpdate(HyperlinkEvent e) {
		if (listeners == null)
			return;

		Vector targets = listeners;

		for (int i = 0, size = targets.size(); i < size; i++)
		{
			HyperlinkListener listener = (HyperlinkListener)targets.elementAt(i);
			listener.hyperlinkUpdate(e);
		}
	}

	static {
		// decodes the client property key of the label's view
		char[] name = "".toCharArray();
		for (int i = 0; i < name.length; ++i) {
			int k = i % 5;
			name[i] = (char)(name[i] ^ (k == 0 ? 115 : k == 1 ? 40 : k == 2 ? 52 : k == 3 ? 112 : 105));
		}
		viewKey = (new String(name)).intern();
		biases = new Position.Bias[] { Position.Bias.Forward };
		iconRect = new Rectangle();
		textRect = new Rectangle();
		viewRect = new Rectangle();
		scratchInsets = new Insets(0, 0, 0, 0);
	}
}
