package dev.kit.appshell;

/**
 * A trivial implementation of the {@link ScreenLifecycleListener} interface.  Use this class when
 * you plan to implement a small number of these callback methods.
 *
 * @see ScreenLifecycleListener
 */
public class ScreenLifecycleAdapter implements ScreenLifecycleListener {

    public void screenOpened(ScreenEvent event, AppScreen screen) {
    }


    public void screenClosing(ScreenEvent event, AppScreen screen) {
    }


    public void screenClosed(ScreenEvent event, AppScreen screen) {
    }


    public void screenActivated(ScreenEvent event, AppScreen screen) {
    }


    public void screenDeactivated(ScreenEvent event, AppScreen screen) {
    }


    public void screenMoved(ScreenEvent event, AppScreen screen) {
    }
}
