/*
 * Callbacks for a screen's life in a frame. Each callback receives the frame holding the screen as
 * its first argument, named event, and the screen itself. Implementers who need only some
 * callbacks can extend ScreenLifecycleAdapter.
 */
package dev.kit.appshell;

import java.util.EventListener;

/**
 * Objects that are notified when a screen is opened, closed, activated, deactivated or moved.
 */
public interface ScreenLifecycleListener extends EventListener {
    public void screenOpened(AppFrame event,
                             AppScreen screen);


    public void screenClosing(AppFrame event,
                              AppScreen screen);


    public void screenClosed(AppFrame event,
                             AppScreen screen);


    public void screenActivated(AppFrame event,
                                AppScreen screen);


    public void screenDeactivated(AppFrame event,
                                  AppScreen screen);


    public void screenMoved(AppFrame event,
                            AppScreen screen);
}
