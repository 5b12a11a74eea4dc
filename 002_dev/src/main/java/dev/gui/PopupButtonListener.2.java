package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards popup button actions to the popup owner.
 */
class PopupButtonListener implements ActionListener {

    final FocusTarget popup;

    PopupButtonListener(FocusTarget popup) {
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent event) {
        // Button actions go straight to the owner's handler with the original event.
        popup.btnPopup_actionPerformed(event);
    }
}
