/*
 * Runs a connect or release off the calling thread: a connection whose status is 2 is released,
 * any other is connected.
 */
package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;

/**
 * Asynchronous connect to server operation
 */
class ConnectionThread extends Thread {

  final BasicConnectionPoolDashboard dashboard;
  final ServerConnection connection;

  ConnectionThread( BasicConnectionPoolDashboard dashboard, ServerConnection connection )
  {
    super() ;
    this.dashboard  = dashboard ;
    this.connection = connection;
  }

  @Override
  public void run()
  {
    try {
      // The return stops a fresh connect from falling through to release.
      if (connection.getStatus() != 2) {
        connection.connect();
        return;
      }
      connection.release();
    } catch (Exception ex) {
      dashboard.showError(BasicServerConnection.getMessage(ex));
      ex.printStackTrace();
    }
  }
}
