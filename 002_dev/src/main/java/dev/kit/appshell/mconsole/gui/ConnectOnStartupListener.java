/*
 * Adapts ActionListener to a ServerConnectionDashboard: each action event is handed unchanged to
 * its chkConeectOnStartup_actionPerformed method.
 */
package dev.kit.appshell.mconsole.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectOnStartupListener implements ActionListener {
  private ServerConnectionDashboard dashboard;

  ConnectOnStartupListener( ServerConnectionDashboard dashboard )
  {
    this.dashboard = dashboard;
  }

  public void actionPerformed( ActionEvent e )
  {
    dashboard.chkConeectOnStartup_actionPerformed( e );
  }
}
