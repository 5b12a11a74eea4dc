/*
 * Centred renderer that shows a cell value as its icon when the value is an Icon, and shows no
 * icon otherwise.
 */
package com.jp.comp.grid;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class IconCellRenderer extends BaseCellRenderer {
  public int getAlignment() {
    return SwingConstants.CENTER;
    }
  public IconCellRenderer() {
    super();
    super.setHorizontalAlignment(SwingConstants.CENTER);
    }
  public void setValue(Object value) {
    setIcon(value instanceof Icon ? (Icon) value : null);
    }
  }
