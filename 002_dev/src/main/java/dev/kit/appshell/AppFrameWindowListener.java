/*
 * Ties a frame's window events to the shell. Opening registers the frame in the shell's frame
 * list, closing asks canClose first, and closing the last frame exits the shell. Activation
 * records the frame as the static active frame.
 */
package dev.kit.appshell;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AppFrameWindowListener extends WindowAdapter {
    final AppFrame frame;


    AppFrameWindowListener(AppFrame frame) {
        this.frame = frame;
    }


    public void windowOpened(WindowEvent e) {
        AppShell.getInstance().getFrames().add(frame);
    }


    public void windowClosing(WindowEvent e) {
        if (frame.canClose()) frame.close();
    }


    public void windowClosed(WindowEvent e) {
        // The static reference is cleared only if it still names this frame, because another frame
        // may have been activated since.
        if (AppFrame.activeFrame == frame) AppFrame.activeFrame = null;
        final AppShell shell = AppShell.getInstance();
        shell.getFrames().remove(frame);
        if (shell.getFrames().isEmpty()) {
            shell.exit();
        }
    }


    public void windowActivated(WindowEvent e) {
        AppFrame.activeFrame = frame;
    }


    /**
     * This is left empty, so activeFrame keeps the last activated frame until another frame
     * activates or that frame closes.
     */
    public void windowDeactivated(WindowEvent e) {
    }
}
