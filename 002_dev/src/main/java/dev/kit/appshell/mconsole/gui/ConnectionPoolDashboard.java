/*
 * Specializes the basic pool dashboard for JMX: new connections are created as
 * JmxServerConnection, and saving preferences writes every connection in the pool through
 * JmxServerConnection.toPreferences.
 */
package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.JmxServerConnection;
import dev.kit.appshell.mconsole.ServerConnectionPool;

public class ConnectionPoolDashboard extends BasicConnectionPoolDashboard {

  public static boolean autoConnect ;

  
  public ConnectionPoolDashboard( ServerConnectionPool pool )
  {
    super( pool ) ;
  }

  // Hook for creating extended version of ServerConnections
  @Override
  protected BasicServerConnection newServerConnection()
  {
    return new JmxServerConnection() ;
  }

  @Override
  public void savePreferences()
  {
    JmxServerConnection.toPreferences( getPreferences(), pool.getServerConnections() ) ;
  }
}
