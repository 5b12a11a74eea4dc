/*
 * Forwards an action event to the owning GridColumnsPane's showColumns and does not look at the
 * event itself.
 */
package com.jp.comp.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowColumnsListener implements ActionListener {
  
  private final GridColumnsPane owner;
  
  ShowColumnsListener(GridColumnsPane owner) {
    this.owner = owner;
    }
  public void actionPerformed(ActionEvent event) {
    this.owner.showColumns();
    }
  }
