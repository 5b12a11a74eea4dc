/*
 * Passes each action event straight to the FocusTarget's btnPopup_actionPerformed.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupButtonListener implements ActionListener {
	final FocusTarget popup;

	PopupButtonListener(FocusTarget popup) {
		this.popup = popup;
	}

	public void actionPerformed(ActionEvent e) {
		popup.btnPopup_actionPerformed(e);
	}
}
