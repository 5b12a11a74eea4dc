/*
 * Handles a notification object delivered by the given connection.
 */
package dev.kit.appshell.mconsole;

import java.util.EventListener;

public interface ServerNotificationListener extends EventListener {
    void handleNotification(ServerConnection connection, Object notification);
}
