/*
 * Right-aligned renderer that formats values with a default-locale number format created lazily,
 * and shows empty text for null.
 */
package com.jp.comp.grid;

import java.text.NumberFormat;

public class NumberCellRenderer extends RightAlignRenderer {
  NumberFormat numberFormat;
  
  public void setValue(Object value) {
    if (this.numberFormat == null)
      this.numberFormat = NumberFormat.getInstance();
    setText((value == null) ? "" : this.numberFormat.format(value));
    }
  }
