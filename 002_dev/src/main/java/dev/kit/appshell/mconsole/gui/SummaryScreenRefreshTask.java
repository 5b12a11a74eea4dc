/*
 * When run, shows the frame's summary management screen in its workspace; if the frame has no such
 * screen yet, it does nothing.
 */
package dev.kit.appshell.mconsole.gui;

class SummaryScreenRefreshTask implements Runnable {
  final BasicManagementFrame frame;

  SummaryScreenRefreshTask( BasicManagementFrame frame )
  {
    this.frame = frame;
  }

  public void run()
  {
    SummaryManagementScreen fSummaryManagementScreen = frame.fSummaryManagementScreen;
    if( fSummaryManagementScreen != null )
      frame.getWorkspace().showScreen( fSummaryManagementScreen ) ;
  }
}
