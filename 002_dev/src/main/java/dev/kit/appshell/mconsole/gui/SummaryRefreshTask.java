/*
 * Runnable wrapper: each run calls refreshSummary on the summary dashboard given at construction.
 */
package dev.kit.appshell.mconsole.gui;

class SummaryRefreshTask implements Runnable {
  final ServerSummaryDashboard dashboard;

  SummaryRefreshTask( ServerSummaryDashboard dashboard )
  {
    this.dashboard = dashboard;
  }

  public void run()
  {
    dashboard.refreshSummary() ;
  }
}
