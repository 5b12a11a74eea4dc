/*
 * Popup menu listener that relays each of the three popup events, becoming visible, becoming
 * invisible and cancelled, to the matching handler method on the focus target it holds, passing
 * the event unchanged.
 */
package dev.gui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Forwards popup menu events to the popup owner.
 */
class PopupVisibilityListener implements PopupMenuListener {

    final FocusTarget popup;

    PopupVisibilityListener(FocusTarget popup) {
        this.popup = popup;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        popup.onPopupWillBecomeVisible(event);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        popup.onPopupWillBecomeInvisible(event);
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
        popup.onPopupCanceled(event);
    }
}
