/*
 * Passes the dialog's resize events back to the dialog itself. When the dialog is shown, it gives
 * focus to the dialog's default focus owner, if one is set.
 */
package dev.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeFocusListener extends ComponentAdapter {
  final JCDialog owner;
  
  ResizeFocusListener(JCDialog owner) {
    super();
    this.owner = owner;
  }
  
  public void componentResized(ComponentEvent e) {
    this.owner.componentResized(e);
  }
  
  public void componentShown(ComponentEvent e) {
    if (this.owner.getDefaultFocusOwner() != null)
      this.owner.getDefaultFocusOwner().requestFocus(); 
  }
}
