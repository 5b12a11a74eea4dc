/*
 * Action listener that calls reset on the sequence animator it was built with, once per action
 * event.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets the animator.
 */
class ResetListener implements ActionListener {

    final SequenceAnimator list;

    ResetListener(SequenceAnimator list) {
        this.list = list;
    }

    public void actionPerformed(ActionEvent event) {
        list.reset();
    }
}
