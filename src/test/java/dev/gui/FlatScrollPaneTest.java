/*
 * Checks FlatScrollPane's scroll buttons. Holding the down button scrolls nothing before
 * AUTO_SCROLL_DELAY, then keeps stepping by the increment until released, and nothing moves
 * afterwards. A pane without a view keeps both buttons hidden after layout.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Dimension;

import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FlatScrollPaneTest
{
	@Test
	public void holdingTheScrollButtonKeepsScrollingAfterTheDelayUntilReleased() throws Exception
	{
		FlatScrollPane pane = new FlatScrollPane();
		JPanel view = new JPanel();
		view.setPreferredSize(new Dimension(100, 10000));
		ButtonModel down = pane.btnScrollDown.getModel();
		SwingUtilities.invokeAndWait(() -> {
			pane.setViewportView(view);
			pane.setSize(100, 100);
			pane.doLayout();
			pane.setScrollIncrement(10);
			down.setArmed(true);
		});
		Thread.sleep(FlatScrollPane.AUTO_SCROLL_DELAY / 2);
		// Halfway through the delay no step has happened yet.
		assertEquals(0, pane.getViewport().getViewPosition().y);
		Thread.sleep(FlatScrollPane.AUTO_SCROLL_DELAY / 2 + 500);
		SwingUtilities.invokeAndWait(() -> down.setArmed(false));
		int y = pane.getViewport().getViewPosition().y;
		// After the delay plus 500 ms the view must have moved at least three steps of 10, in
		// whole steps.
		assertTrue("several steps: " + y, y >= 30 && y % 10 == 0);
		Thread.sleep(300);
		// The empty task flushes events already queued, so a late step would show in the position
		// checked next.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(y, pane.getViewport().getViewPosition().y);
	}

	@Test
	public void aPaneWithoutAViewLaysOutWithItsScrollButtonsHidden() throws Exception
	{
		FlatScrollPane pane = new FlatScrollPane();
		SwingUtilities.invokeAndWait(() -> {
			pane.setSize(100, 100);
			pane.doLayout();
		});
		assertFalse(pane.btnScrollUp.isVisible());
		assertFalse(pane.btnScrollDown.isVisible());
	}
}
