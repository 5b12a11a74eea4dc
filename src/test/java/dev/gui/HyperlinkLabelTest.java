/*
 * Checks HyperlinkLabel and HyperlinkMouseHandler. A click must send the URL to ExternalBrowser
 * and fire ACTIVATED. Rollover ends by itself after HIDE_TIMEOUT, and each mouse move restarts
 * that timeout. A handler on a plain panel reports no URL.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class HyperlinkLabelTest
{
	static MouseEvent mouse(HyperlinkLabel label, int id)
	{
		// A one-click button-1 event at (5, 5) inside the label.
		return new MouseEvent(label, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void clickOpensTheUrlThroughTheExternalBrowser() throws Exception
	{
		List<String> opened = new ArrayList<>();
		// The browser implementation is replaced by a list, so the URL is recorded instead of
		// opened.
		ExternalBrowser.setImpl(opened::add);
		HyperlinkLabel label = new HyperlinkLabel("Buy now");
		label.setHyperlinkURL("http://127.0.0.1/buy");
		List<HyperlinkEvent.EventType> events = new ArrayList<>();
		label.addHyperlinkListener(e -> events.add(e.getEventType()));
		SwingUtilities.invokeAndWait(() -> label.dispatchEvent(mouse(label, MouseEvent.MOUSE_CLICKED)));
		assertEquals(List.of("http://127.0.0.1/buy"), opened);
		assertEquals(List.of(HyperlinkEvent.EventType.ACTIVATED), events);
	}

	@Test
	public void rolloverEndsOnItsOwnAfterTheHideTimeout() throws Exception
	{
		int timeout = HyperlinkLabel.HIDE_TIMEOUT;
		// The timeout is read when the label is built, so it is lowered only around the
		// constructor and restored at once.
		HyperlinkLabel.HIDE_TIMEOUT = 200;
		HyperlinkLabel label = new HyperlinkLabel("Help");
		HyperlinkLabel.HIDE_TIMEOUT = timeout;
		List<HyperlinkEvent.EventType> events = new ArrayList<>();
		label.addHyperlinkListener(e -> events.add(e.getEventType()));
		SwingUtilities.invokeAndWait(() -> label.dispatchEvent(mouse(label, MouseEvent.MOUSE_ENTERED)));
		assertTrue(label.isMouseIn());
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> label.dispatchEvent(mouse(label, MouseEvent.MOUSE_MOVED)));
		// The move at 100 ms restarts the 200 ms timeout, so at 250 ms the mouse still counts as
		// in.
		Thread.sleep(150);
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue("a move starts the timeout anew", label.isMouseIn());
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {});
		// By 550 ms the restarted timeout has run out, ending with exactly one ENTERED and one
		// EXITED.
		assertFalse(label.isMouseIn());
		assertEquals(List.of(HyperlinkEvent.EventType.ENTERED, HyperlinkEvent.EventType.EXITED), events);
	}

	@Test
	public void handlerOnAPanelFollowsTheMouse() throws Exception
	{
		JPanel panel = new JPanel();
		HyperlinkMouseHandler handler = new HyperlinkMouseHandler(panel);
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 5, 5, 0, false)));
		// The panel holds no link, so moving over it leaves the URL null.
		assertNull(handler.getUrl());
	}
}
