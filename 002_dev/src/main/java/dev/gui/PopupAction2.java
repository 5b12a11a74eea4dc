package dev.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the popup if its owner is enabled.
 */
class PopupAction2 extends AbstractAction {

    final FocusTarget popup;

    PopupAction2(FocusTarget popup) {
        super();
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent event) {
        if (popup.isEnabled()) {
            popup.btnPopup_actionPerformed(event);
        }
    }
}
