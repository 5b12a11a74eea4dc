/*
 * Forwards an action event to the owning FilterPanel's resetFilter and does not look at the event
 * itself.
 */
package com.jp.comp.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {
  
  private final FilterPanel owner;
  
  ResetFilterListener(FilterPanel owner) {
    this.owner = owner;
    }
  public void actionPerformed(ActionEvent event) {
    this.owner.resetFilter();
    }
  }
