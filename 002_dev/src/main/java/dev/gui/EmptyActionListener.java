package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that does nothing.
 */
class EmptyActionListener implements ActionListener {
    /**
     * Ignores every event, so registering it has no effect.
     */
    public void actionPerformed(ActionEvent e) {}
}
