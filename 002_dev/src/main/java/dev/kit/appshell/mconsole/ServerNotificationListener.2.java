package dev.kit.appshell.mconsole;

import java.util.EventListener;

/**
 * Listener interface for received server notifications.
 */
public interface ServerNotificationListener extends EventListener {

  /**
   * The notification arrives as a plain Object, together with the connection.
   */
  public abstract void handleNotification( ServerConnection connection, Object notification ) ;

}
