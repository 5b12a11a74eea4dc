/*
 * Deferred step of showing a popup. It asks the handler whether showing is allowed, sets the
 * component as the invoker, applies the handler's location adjustment and shows the menu at that
 * point relative to the component.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

class PopupShowTask implements Runnable {
  final PopupMenuHandler owner;
  final Point location;
  final Component component;
  
  PopupShowTask(PopupMenuHandler owner, Component component, Point location) {
    this.owner = owner;
    this.component = component;
    this.location = location;
  }
  
  public void run() {
    if (this.owner.canShow(this.component, this.location)) {
      this.owner.popupMenu.setInvoker(this.component);
      Point pt = this.owner.adjustLocation(this.location, this.component);
      this.owner.popupMenu.show(this.component, pt.x, pt.y);
    } 
  }
}
