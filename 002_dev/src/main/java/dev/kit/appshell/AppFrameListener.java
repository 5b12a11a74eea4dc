package dev.kit.appshell;

import java.util.EventListener;

/**
 * Listener for application frame modification events.
 *
 * @see AppFrame
 */
public interface AppFrameListener extends EventListener {
    /**
     * Notified when an element joins the given frame.
     */
    public void componentAdded(AppFrame frame, AppElement component);


    /**
     * Notified when an element leaves the given frame.
     */
    public void componentRemoved(AppFrame frame, AppElement component);
}
