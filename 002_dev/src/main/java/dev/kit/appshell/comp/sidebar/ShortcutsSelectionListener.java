/*
 * Keeps a single selection across the shortcut panes. When an event shows a selected index within
 * its range, it walks the side bar's pages and clears the selection of the other
 * ShortcutsSideBarPage panes. The pane whose selection model fired is left untouched.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.Iterator;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** When an item is selected, selection on other panels is reset */
class ShortcutsSelectionListener implements ListSelectionListener {
	final ShortcutsSideBar sideBar;

	ShortcutsSelectionListener(ShortcutsSideBar sideBar) {
		this.sideBar = sideBar;
	}
	public void valueChanged(ListSelectionEvent lse) {
		boolean isAdjusting = false;
		// The event source must be a ListSelectionModel, and comparing it by identity with each
		// pane's model tells which pane fired.
		ListSelectionModel lsm = (ListSelectionModel)lse.getSource();

		for (int i = lse.getFirstIndex(); i <= lse.getLastIndex(); i++) {
			if (lsm.isSelectedIndex(i)) {
				isAdjusting = true;
				if(!SideBarPage.SKIP_FLAG) break;
			}
			if(SideBarPage.SKIP_FLAG) break;
		}
		if (isAdjusting) {
			for (Iterator iter = sideBar.fPagesMap.values().iterator(); iter
					.hasNext();) {

				SideBarPage sideBarPage = (SideBarPage)iter.next();
				if (sideBarPage instanceof ShortcutsSideBarPage) {
					ShortcutsSideBarPage page = (ShortcutsSideBarPage)sideBarPage;
					
					if (page.getPane().getSelectionModel() != lsm)
						page.getPane().clearSelection();
				}
				if(SideBarPage.SKIP_FLAG) break;
			}
		}
	}
}
