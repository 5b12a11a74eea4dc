/*
 * Runnable wrapper: each run calls refresh on the dashboard held since construction.
 */
package dev.kit.appshell.mconsole.gui;

class DashboardRefreshTask implements Runnable {
  final Dashboard dashboard;

  DashboardRefreshTask( Dashboard dashboard )
  {
    this.dashboard = dashboard;
  }

  public void run()
  {
    dashboard.refresh() ;
  }
}
