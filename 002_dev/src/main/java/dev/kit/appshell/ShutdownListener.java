package dev.kit.appshell;

import java.util.EventListener;

/**
 * Listener to notify an object when the Application is shutting down.  Interested classes must
 * register this listener.
 *
 */
public interface ShutdownListener extends EventListener {
    /**
     * Invoked when the application is unloading modules
     */
    void shutdown();
}
