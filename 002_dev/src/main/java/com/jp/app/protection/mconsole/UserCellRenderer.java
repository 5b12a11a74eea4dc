/*
 * Renders allocation list entries: an Identifiable is shown by its getIdentity value, anything
 * else by the default text.
 */
package com.jp.app.protection.mconsole;

import dev.entities.Identifiable;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a user or group of the allocation list by its identity. */
class UserCellRenderer extends DefaultListCellRenderer {

	final LicenseUserListPane pane;

	static final long serialVersionUID = 1L;

	UserCellRenderer(LicenseUserListPane pane) {
		this.pane = pane;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
		super.getListCellRendererComponent(list, value instanceof Identifiable ? ((Identifiable) value).getIdentity() : value, index, selected, focus);
		// The tooltip repeats the text, so a cell cut off by the list's width can still be read in
		// full.
		setToolTipText(getText());
		return this;
	}
}
