package dev.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class ResizeNotifier extends ComponentAdapter {
  final BaseDialog owner;
  
  ResizeNotifier(BaseDialog owner) {
    this.owner = owner;
  }
  
  public void componentResized(ComponentEvent e) {
    if (this.owner.positionTask != null)
      SwingUtilities.invokeLater(new ComponentPositioner(this)); 
  }
}
