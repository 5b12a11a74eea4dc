/*
 * Moves focus to a target component whenever the watched component is shown, either at once or
 * deferred through invokeLater when requestOnShow is set.
 */
package dev.gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class FocusOnShowListener extends ComponentAdapter {
  protected boolean requestOnShow = false;
  
  protected Component target;
  
  public FocusOnShowListener(Component target) {
    this(target, false);
  }
  
  public FocusOnShowListener(Component target, boolean requestOnShow) {
    this.target = target;
    this.requestOnShow = requestOnShow;
  }
  
  public void componentShown(ComponentEvent e) {
    if (this.requestOnShow) {
      // Deferring lets the show finish before focus is requested.
      SwingUtilities.invokeLater(new StaticInvokeRunner(this));
      return;
    } 
    requestTargetFocus();
  }
  
  private void requestTargetFocus() {
    // For a JComponent, its default focus component is tried first. Plain requestFocus is used
    // only when that returns false.
    if (this.target instanceof JComponent) {
      if (((JComponent)this.target).requestDefaultFocus())
        return; 
      this.target.requestFocus();
      return;
    } 
    this.target.requestFocus();
  }
  
  // Lets the deferred runner reach the private focus request.
  static void requestFocusFor(FocusOnShowListener listener) {
    listener.requestTargetFocus();
  }
}
