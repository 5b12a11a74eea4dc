/*
 * Timer action for the flat scroll pane's auto-scroll: it checks which scroll button the invoker
 * is tracking, scrolls one step in that direction and sets the repeat delay to 100.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scrolls one step in the direction of the held scroll button and sets the
 * repeat delay.
 */
class ScrollRepeatListener implements ActionListener {

    final FlatScrollPane scrollPane;

    ScrollRepeatListener(FlatScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    public void actionPerformed(ActionEvent event) {
        // Models are compared by identity; if neither button's model matches, nothing scrolls and
        // the delay is left unchanged.
        if (scrollPane.fAutoScrollInvoker.getButtonModel() == scrollPane.btnScrollUp.getModel()) {
            scrollPane.scrollOneStep(true);
            scrollPane.fAutoScrollInvoker.setDelay(100);

            return;
        }

        if (scrollPane.fAutoScrollInvoker.getButtonModel() == scrollPane.btnScrollDown.getModel()) {
            scrollPane.scrollOneStep(false);
            scrollPane.fAutoScrollInvoker.setDelay(100);

            return;
        }
    }
}
