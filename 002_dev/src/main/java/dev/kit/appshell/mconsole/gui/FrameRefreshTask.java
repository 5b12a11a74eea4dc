/*
 * Runnable wrapper: each run calls refreshFrame on the frame given at construction.
 */
package dev.kit.appshell.mconsole.gui;

class FrameRefreshTask implements Runnable {
  final BasicManagementFrame frame;

  FrameRefreshTask( BasicManagementFrame frame )
  {
    this.frame = frame;
  }

  public void run()
  {
    frame.refreshFrame() ;
  }
}
