/*
 * Action listener that calls close on the sequence animator it was built with, once per action
 * event.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the animator.
 */
class CloseListener implements ActionListener {

    final SequenceAnimator list;

    CloseListener(SequenceAnimator list) {
        this.list = list;
    }

    public void actionPerformed(ActionEvent event) {
        list.close();
    }
}
