/*
 * On each change of the page's button model, it repaints the item area and shows the hand cursor
 * during rollover, keeping the previous cursor in fSavedCursor.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.Cursor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Changes the hand cursor.
 */
class PageRolloverListener implements ChangeListener {
	final SideBarPage page;

	PageRolloverListener(SideBarPage page) {
		this.page = page;
	}
	public void stateChanged(ChangeEvent e) {
		page.repaint(page.getItemBounds());
		if (page.fButtonModel.isRollover()) {
			Cursor c = page.getCursor();
			if (c != Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) {
				page.fSavedCursor = c;
				page.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			if(!SideBarPage.SKIP_FLAG) return;
		}

		// After rollover ends, only the hand cursor is replaced, so a cursor set elsewhere in the
		// meantime stays.
		if (page.getCursor() == Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) {
			page.setCursor(page.fSavedCursor);
			page.fSavedCursor = null;
		}
	}
}
