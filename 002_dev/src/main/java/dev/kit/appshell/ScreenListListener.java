package dev.kit.appshell;

import java.util.EventListener;

/**
 * Objects that are notified when a <code>ScreenList</code> or one of its contained objects change.
 *
 * @see ScreenList
 */
public interface ScreenListListener extends EventListener {
    /**
     * Notifies a listener that a screen has been added to the group.
     *
     * @param group  the group (the object that fired this event)
     * @param screen the screen
     */
    public void screenAdded(ScreenList group,
                            AppScreen screen);

    /**
     * Notifies a listener that a screen has been removed from the group.
     *
     * @param group  the group (the object that fired this event)
     * @param screen the screen
     */
    public void screenRemoved(ScreenList group,
                              AppScreen screen);

    /**
     * Notifies a listener that a screen has been selected, or made the current screen.
     *
     * @param group        the group (the object that fired this event)
     * @param selectedPage the screen selected
     */
    public void screenSelected(ScreenList group,
                               AppScreen selectedPage);

    /**
     * Notifies a listener that a screen has been moved.
     *
     * @param group       the group (the object that fired this event)
     * @param screenIndex the screen that was moved
     */
    public void screenMoved(ScreenList group,
                            AppScreen screenIndex);

    /**
     * Notifies a listener that a screen has been renamed.
     *
     * @param group       the group (the object that fired this event)
     * @param screenIndex the screen that was renamed
     */
    public void screenRenamed(ScreenList group,
                              AppScreen screenIndex);

    /**
     * Notifies a listener that a screen has been reloaded, or that its contents/state has been
     * changed.
     *
     * @param group  the group (the object that fired this event)
     * @param screen the screen
     */
    public void screenChanged(ScreenList group,
                              AppScreen screen);

    /**
     * Notifies a listener that a screen has been closed and is no longer available.
     *
     * @param group  the group (the object that fired this event)
     * @param screen the screen
     */
    public void screenClosed(ScreenList group,
                             AppScreen screen);
}
