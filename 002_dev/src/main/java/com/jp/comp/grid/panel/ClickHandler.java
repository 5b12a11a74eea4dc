/*
 * Mouse listener for the filter conditions panel: a double click adds a condition, and a single
 * click moves focus to the condition table.
 */
package com.jp.comp.grid.panel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickHandler extends MouseAdapter {
  private final FilterConditionsPanel panel;

  ClickHandler(FilterConditionsPanel fcp) {
    panel = fcp;
  }

  public void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      panel.addCondition();
      if (AbstractGridPanel.flag == 0)
        return;
    }
    if (e.getClickCount() != 1)
      return;
    panel.conditionTable.requestFocus();
  }
}
