/*
 * Action that calls the focus target's popup button handler, but only while the target is enabled;
 * when the target is disabled, the action does nothing.
 */
package dev.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the popup if its owner is enabled.
 */
class ShowPopupAction extends AbstractAction {

    final FocusTarget popup;

    ShowPopupAction(FocusTarget popup) {
        super();
        this.popup = popup;
    }

    public void actionPerformed(ActionEvent event) {
        if (popup.isEnabled()) {
            popup.btnPopup_actionPerformed(event);
        }
    }
}
