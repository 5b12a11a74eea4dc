package dev.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the popup button from staying pressed while the popup is showing.
 */
class PopupChangeListener implements ChangeListener {

    final FocusTarget popup;

    PopupChangeListener(FocusTarget popup) {
        this.popup = popup;
    }

    public void stateChanged(ChangeEvent event) {
        // Any press reported while the popup window is showing is undone at once, so the button
        // looks released.
        if (popup.popupWindow != null && popup.popupWindow.isVisible()) {
            popup.popupButton.getModel().setPressed(false);
        }
    }
}
