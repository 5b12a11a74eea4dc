/*
 * Keeps the manager's fActiveAppScreen pointing at the most recently shown screen component, and
 * clears it whenever any tracked component is hidden.
 */
package dev.kit.appshell;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ActiveScreenTracker extends ComponentAdapter {

    final BasicAppScreenManager manager;

    ActiveScreenTracker(BasicAppScreenManager manager) {

        this.manager = manager;
    }


    public void componentHidden(ComponentEvent e) {
        manager.fActiveAppScreen = null;
    }


    public void componentShown(ComponentEvent e) {
        if (e.getComponent() instanceof AppScreenProvider) {
            // Providers supply their screen indirectly. Any other shown component is cast straight
            // to AppScreen, so it must implement that interface.
            manager.fActiveAppScreen = ((AppScreenProvider) e.getComponent()).getScreen();
            if (!AppFrame.lenient) {
                return;
            }
        }
        manager.fActiveAppScreen = (AppScreen) e.getComponent();
    }
}
