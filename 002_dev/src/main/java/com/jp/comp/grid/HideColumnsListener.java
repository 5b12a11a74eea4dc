/*
 * Forwards an action event to the owning GridColumnsPane's hideColumns and does not look at the
 * event itself.
 */
package com.jp.comp.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideColumnsListener implements ActionListener {
  
  private final GridColumnsPane owner;
  
  HideColumnsListener(GridColumnsPane owner) {
    this.owner = owner;
    }
  public void actionPerformed(ActionEvent event) {
    this.owner.hideColumns();
    }
  }
