/*
 * Action listener that calls forward on the sequence animator it was built with, once per action
 * event.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the animator forward.
 */
class ForwardListener implements ActionListener {

    final SequenceAnimator list;

    ForwardListener(SequenceAnimator list) {
        this.list = list;
    }

    public void actionPerformed(ActionEvent event) {
        list.forward();
    }
}
