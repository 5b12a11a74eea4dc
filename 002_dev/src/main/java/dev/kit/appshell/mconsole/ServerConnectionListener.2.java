package dev.kit.appshell.mconsole;

import java.util.EventListener;

/**
 * 'Watches' for a <code>ServerConnection</code> 's status changes.
 */
public interface ServerConnectionListener extends EventListener {

  /**
   * Receives both the previous and the new status value for the connection.
   */
  public void statusChanged( ServerConnection connection, int oldStatus, int currentStatus ) ;

}
