/*
 * On application shutdown, sets the dashboard's connect-on-startup checkbox to the state recorded
 * for it in the option store of the BasicManagementFrame that contains the dashboard.
 */
package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.ShutdownListener;

import java.awt.Component;

class StartupOptionSync implements ShutdownListener {
  final ServerConnectionDashboard dashboard;

  StartupOptionSync( ServerConnectionDashboard dashboard )
  {
    this.dashboard = dashboard;
  }

  public void shutdown()
  {
    dashboard.chkConnectOnStartup.setSelected( ((BasicManagementFrame)BasicManagementFrame.getShell( (Component) dashboard)).getOptionStore().getState( dashboard.chkConnectOnStartup ) ) ;
  }
}
