package dev.kit.appshell.mconsole;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * To avoid having to pass back the ServerConnection each time we receive a
 * server notification there is created (for every notification listener) a
 * ServerNotificationForwarder that serves as an adapter between the
 * notifications received from the server and the ServerNotificationListeners
 * registered by the user.
 */
public class ServerNotificationForwarder implements NotificationListener {
  
  /**
   * The connection is fixed when the forwarder is created. The handback object is ignored, and
   * every notification goes to this one listener.
   */
  protected ServerNotificationListener listener ;
  final JmxServerConnection connection ;
  
  /** Creates a new forwarder */
  public ServerNotificationForwarder( JmxServerConnection connection, ServerNotificationListener listener )
  {
    this.connection = connection;
    this.listener = listener ;
  }
  
  public void handleNotification( Notification notification, Object handback )
  {
    listener.handleNotification( connection, (Object) notification );
  }
  
}
