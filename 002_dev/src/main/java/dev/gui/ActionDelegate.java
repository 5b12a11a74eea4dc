/*
 * Refreshes the owner field's caps lock display on each action event by passing its current caps
 * lock state back to setCapsLock.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
  final IndicatorPasswordField owner;
  
  ActionDelegate(IndicatorPasswordField owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent event) {
    this.owner.setCapsLock(this.owner.isCapsLockOn());
  }
}
