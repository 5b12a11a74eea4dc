/*
 * Resizes the window that holds the owner's popup content whenever the document's text is inserted
 * or removed, and then calls the controller's notifyShown. Attribute changes are ignored.
 */
package dev.gui;

import java.awt.Container;

import javax.swing.JWindow;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PackOnChangeListener implements DocumentListener {
  final PopupContent owner;
  
  PackOnChangeListener(PopupContent owner) {
    this.owner = owner;
  }
  
  public void insertUpdate(DocumentEvent e) {
    packWindow();
    this.owner.controller.notifyShown();
  }
  
  public void removeUpdate(DocumentEvent e) {
    packWindow();
    this.owner.controller.notifyShown();
  }
  
  public void changedUpdate(DocumentEvent e) {}
  
  // Packs the nearest enclosing window only.
  void packWindow() {
    // Walks up from the owner's parent. If no JWindow ancestor exists, nothing is packed.
    Container p = this.owner.getParent();
    while (p != null) {
      if (p instanceof JWindow) {
        ((JWindow)p).pack(); 
        return;
      }
      p = p.getParent();
    } 
  }
}
