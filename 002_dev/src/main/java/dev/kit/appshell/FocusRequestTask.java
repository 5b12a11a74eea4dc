/*
 * Runnable that focuses a frame and then moves focus to the default component its focus traversal
 * policy picks for the content pane.
 */
package dev.kit.appshell;

import java.awt.Component;

import javax.swing.JFrame;

class FocusRequestTask implements Runnable {
    final AppShell shell;
    final JFrame frame;


    FocusRequestTask(AppShell shell, JFrame frame) {
        this.shell = shell;
        this.frame = frame;
    }


    public void run() {
        frame.requestFocus();
        Component c = frame.getFocusTraversalPolicy().getDefaultComponent(frame.getContentPane());
        // The policy returns null when no component in the content pane can take focus.
        if (c != null) {
            c.requestFocus();
        }
    }
}
