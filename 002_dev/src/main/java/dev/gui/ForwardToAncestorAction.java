package dev.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Passes the action on to the enclosing ActionDialog, if there is one.
 */
class ForwardToAncestorAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
        // The event source must be a Component. Without an enclosing ActionDialog the action does
        // nothing.
        ActionDialog d = (ActionDialog) SwingUtilities.getAncestorOfClass(ActionDialog.class,
            (Component) e.getSource());

        if (d != null) {
            d.onOk(e);
        }
    }
}
