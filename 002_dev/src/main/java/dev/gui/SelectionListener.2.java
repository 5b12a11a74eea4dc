/*
 * Action listener that clears the sequence animator's selection by selecting index -1 on every
 * action event.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the selection of the animator.
 */
class SelectionListener implements ActionListener {

    final SequenceAnimator list;

    SelectionListener(SequenceAnimator list) {
        this.list = list;
    }

    public void actionPerformed(ActionEvent event) {
        list.selectIndex(-1);
    }
}
