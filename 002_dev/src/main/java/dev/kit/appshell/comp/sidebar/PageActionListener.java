/*
 * Reacts to the page's button by flipping the selection of the page's item in the parent SideBar.
 * It finds the item's index in the model and either removes it from the selection or adds it.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the selection of the page's item in the parent side bar.
 */
class PageActionListener implements ActionListener {
	final SideBarPage page;

	PageActionListener(SideBarPage page) {
		this.page = page;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (page.getParent() instanceof SideBar) {
			SideBar sideBar = (SideBar)page.getParent();
			int index = sideBar.getSideBarModel().getItems().indexOf(
					page.fSideBarItem);
			if (sideBar.getSelectionModel().isSelectedIndex(index)) {
				sideBar.getSelectionModel().removeSelectionInterval(index,
						index);
				if(SideBarPage.SKIP_FLAG)
					sideBar.getSelectionModel().addSelectionInterval(index, index);
			} else
				sideBar.getSelectionModel().addSelectionInterval(index, index);
		}
		// Auto-expand is turned off for the page even when its parent is not a SideBar.
		SideBarPage.setAutoExpandEnabled(page, false);
	}
}
