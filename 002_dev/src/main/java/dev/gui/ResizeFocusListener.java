package dev.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeFocusListener extends ComponentAdapter {
  final BaseDialog owner;
  
  ResizeFocusListener(BaseDialog owner) {
    super();
    this.owner = owner;
  }
  
  public void componentResized(ComponentEvent e) {
    this.owner.handleResize(e);
  }
  
  public void componentShown(ComponentEvent e) {
    if (this.owner.getFocusComponent() != null)
      this.owner.getFocusComponent().requestFocus(); 
  }
}
