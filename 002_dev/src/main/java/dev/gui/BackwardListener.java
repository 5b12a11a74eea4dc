/*
 * Action listener that calls backward on the sequence animator it was built with, once per action
 * event.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the animator backward.
 */
class BackwardListener implements ActionListener {

    final SequenceAnimator list;

    BackwardListener(SequenceAnimator list) {
        this.list = list;
    }

    public void actionPerformed(ActionEvent event) {
        list.backward();
    }
}
