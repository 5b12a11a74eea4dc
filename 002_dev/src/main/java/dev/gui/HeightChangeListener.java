/*
 * Tracks a component's height in the owner's viewOffset and schedules a repaint of the owner on
 * the event thread.
 */
package dev.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class HeightChangeListener extends ComponentAdapter {
  final CaptionViewport owner;
  
  HeightChangeListener(CaptionViewport owner) {
    super();
    this.owner = owner;
  }
  
  // Repaints when the height switches between zero and non-zero.
  public void componentResized(ComponentEvent e) {
    // For example, with viewOffset at 0 and a new height of 20, runTask is true. With viewOffset
    // at 20 and a new height of 30, runTask is false.
    boolean runTask = (e.getComponent().getHeight() > 0) ? ((this.owner.viewOffset == 0)) : ((this.owner.viewOffset > 0));
    this.owner.viewOffset = e.getComponent().getHeight();
    if (runTask)
      SwingUtilities.invokeLater(new RepaintTask(this)); 
  }
}
