/*
 * On each resize, schedules a ComponentPositioner with invokeLater when the dialog has a watermark
 * component. Otherwise it does nothing.
 */
package dev.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class ResizeNotifier extends ComponentAdapter {
  final JCDialog owner;
  
  ResizeNotifier(JCDialog owner) {
    this.owner = owner;
  }
  
  public void componentResized(ComponentEvent e) {
    if (this.owner.fWatermarkComponent != null)
      SwingUtilities.invokeLater(new ComponentPositioner(this)); 
  }
}
