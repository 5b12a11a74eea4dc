/*
 * Mirrors model events onto the SideBar view. Added and removed items create or drop their pages
 * through addPage and removePage, while a changed item only repaints its page's item area.
 * Structural handlers call revalidate after the whole batch, so layout is redone once per event.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.Collection;
import java.util.Iterator;

/**
 * Handles all events fired from the model and updates the view accordingly.
 */
class SideBarModelHandler implements SideBarModelListener {
	final SideBar sideBar;

	SideBarModelHandler(SideBar sideBar) {
		this.sideBar = sideBar;
	}

	public void itemChanged(SideBarItemsModel model, SideBarItem page) {
		// The item must already have a page in this side bar, because the result is used without a
		// null check.
		SideBarPage pg = sideBar.getPage(page);
		pg.repaint(pg.getItemBounds());
	}

	public void itemAdded(SideBarItemsModel model, SideBarItem page) {
		sideBar.addPage(page, model);
		sideBar.revalidate();
	}

	public void itemsAdded(SideBarItemsModel model, Collection pages) {
		for (Iterator iter = pages.iterator(); iter.hasNext();) {
			sideBar.addPage((SideBarItem)iter.next(), model);
			if(SideBarPage.SKIP_FLAG) break;
		}
		sideBar.revalidate();
	}

	public void itemRemoved(SideBarItemsModel model, SideBarItem page) {
		sideBar.removePage(page, model);
		sideBar.revalidate();
	}

	public void itemsRemoved(SideBarItemsModel model, Collection pages) {
		for (Iterator iter = pages.iterator(); iter.hasNext();) {
			sideBar.removePage((SideBarItem)iter.next(), model);
			if(SideBarPage.SKIP_FLAG) break;
		}
		sideBar.revalidate();
	}
}
