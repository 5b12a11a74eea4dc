/*
 * Keeps the owner viewport's componentListener attached to each child while that child is in the
 * container, adding it on insertion and removing it on removal.
 */
package dev.gui;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class ChildListenerRegistrar extends ContainerAdapter {
  final CaptionViewport owner;
  
  ChildListenerRegistrar(CaptionViewport owner) {
    super();
    this.owner = owner;
  }
  
  public void componentAdded(ContainerEvent e) {
    e.getChild().addComponentListener(this.owner.componentListener);
  }
  
  public void componentRemoved(ContainerEvent e) {
    e.getChild().removeComponentListener(this.owner.componentListener);
  }
}
