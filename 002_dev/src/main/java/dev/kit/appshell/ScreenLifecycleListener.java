package dev.kit.appshell;

import java.util.EventListener;

/**
 * Objects that are notified when a screen is opened, closed, activated, deactivated or moved.
 */
public interface ScreenLifecycleListener extends EventListener {
    public void screenOpened(ScreenEvent event,
                             AppScreen screen);


    public void screenClosing(ScreenEvent event,
                              AppScreen screen);


    public void screenClosed(ScreenEvent event,
                             AppScreen screen);


    public void screenActivated(ScreenEvent event,
                                AppScreen screen);


    public void screenDeactivated(ScreenEvent event,
                                  AppScreen screen);


    public void screenMoved(ScreenEvent event,
                            AppScreen screen);
}
