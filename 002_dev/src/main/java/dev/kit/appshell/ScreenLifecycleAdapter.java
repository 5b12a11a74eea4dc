package dev.kit.appshell;

/**
 * A trivial implementation of the {@link ScreenLifecycleListener} interface.  Use this class when
 * you plan to implement a small number of these callback methods.
 *
 * @see ScreenLifecycleListener
 */
public class ScreenLifecycleAdapter implements ScreenLifecycleListener {

    /**
     * All callbacks do nothing, so subclasses override only what they need. The first argument is
     * the frame holding the screen.
     */
    public void screenOpened(AppFrame event, AppScreen screen) {
    }


    public void screenClosing(AppFrame event, AppScreen screen) {
    }


    public void screenClosed(AppFrame event, AppScreen screen) {
    }


    public void screenActivated(AppFrame event, AppScreen screen) {
    }


    public void screenDeactivated(AppFrame event, AppScreen screen) {
    }


    public void screenMoved(AppFrame event, AppScreen screen) {
    }
}
