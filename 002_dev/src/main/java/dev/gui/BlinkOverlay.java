/*
 * Flashes a transparent, yellow-bordered box over one or more components. startBlink sizes the box
 * to the union of the targets' bounds and places it on the popup layer of the nearest root pane,
 * then starts a DelayedInvoker with this overlay as its listener. Each actionPerformed call
 * toggles visibility and schedules the next call, and after ten toggles stopBlink removes the
 * overlay and resets its state.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class BlinkOverlay extends JComponent implements ActionListener {
  protected JComponent[] targets;
  
  protected DelayedInvoker delayedInvoker;
  
  protected boolean showing;
  protected int blinkCount;
  
  public BlinkOverlay(JComponent target) {
    this.delayedInvoker = new DelayedInvoker(250, this);
    this.showing = false;
    this.blinkCount = 0;
    this.targets = new JComponent[] { target };
    setBorder(new LineBorder(Color.YELLOW));
    setFocusable(false);
    setEnabled(false);
  }
  
  public BlinkOverlay(JComponent[] targets) {
    this.delayedInvoker = new DelayedInvoker(250, this);
    this.showing = false;
    this.blinkCount = 0;
    this.targets = targets;
    setBorder(new LineBorder(Color.YELLOW));
    setFocusable(false);
    setEnabled(false);
  }
  
  public boolean isOpaque() {
    return false;
  }
  
  /**
   * Unions the targets' bounds starting from the first, and pads the result by 2 pixels on each
   * side only when there are several targets.
   */
  public Rectangle getTargetBounds() {
    Rectangle bounds = new Rectangle(this.targets[0].getBounds());
    for (int i = 1; i < this.targets.length; i++)
      bounds.add(this.targets[i].getBounds()); 
    if (this.targets.length > 1)
      bounds.grow(2, 2); 
    return bounds;
  }
  
  public void blink() {
    startBlink();
  }
  
  public boolean isBlinking() {
    return this.showing;
  }
  
  public void startBlink() {
    if (!this.showing) {
      RootPaneContainer root = (RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this.targets[0]);
      // Without a root pane ancestor nothing is shown and showing stays false.
      if (root != null) {
        this.showing = true;
        setBounds(SwingUtilities.convertRectangle(this.targets[0].getParent(), getTargetBounds(), root.getLayeredPane()));
        root.getLayeredPane().add(this, JLayeredPane.POPUP_LAYER);
        this.delayedInvoker.start();
      } 
    } 
  }
  
  public void stopBlink() {
    if (this.showing) {
      this.delayedInvoker.stop();
      RootPaneContainer root = (RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this.targets[0]);
      root.getLayeredPane().remove(this);
      // Repaints the area the overlay covered so its border is erased.
      root.getLayeredPane().repaint(getBounds());
      this.blinkCount = 0;
      this.showing = false;
    } 
  }
  
  public void actionPerformed(ActionEvent e) {
    // Counts 0 to 9 give ten toggles: even counts hide the overlay and odd counts show it, so the
    // eleventh call stops the blink.
    if (this.blinkCount < 10) {
      if (this.blinkCount++ % 2 == 0) {
        setVisible(false);
      } else {
        setVisible(true);
      } 
      this.delayedInvoker.start();
      return;
    } 
    stopBlink();
  }
}
