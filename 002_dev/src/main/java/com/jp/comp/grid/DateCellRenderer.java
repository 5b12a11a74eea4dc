/*
 * Shows values as text through a default-locale date format that is created lazily, and shows an
 * empty string for null.
 */
package com.jp.comp.grid;

import java.text.DateFormat;

public class DateCellRenderer extends BaseCellRenderer {
  DateFormat dateFormat;
  
  public void setValue(Object value) {
    if (this.dateFormat == null)
      this.dateFormat = DateFormat.getDateInstance();
    setText((value == null) ? "" : this.dateFormat.format(value));
    }
  }
