package com.jp.app.protection.mconsole;

import dev.gui.CaptionViewport;

/**
 * Viewport of the allocation list: shows the search text as its caption when
 * the list is empty.
 */
class PaneViewport extends CaptionViewport {

	/**
	 * This is the pane whose allocation list the viewport shows.
	 */
	final LicenseUserListPane pane;

	static final long serialVersionUID = 1L;

	PaneViewport(LicenseUserListPane pane) {
		super();
		this.pane = pane;
	}
}
