/*
 * Renderer that lets JGrid format the displayed text of each body cell.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TextTableCellRenderer extends DefaultTableCellRenderer {
  
  public TextTableCellRenderer() {}
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
    boolean hasFocus, int row, int column) {
    
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    
    // For other tables or negative rows, the text set by the default renderer is kept.
    if (row >= 0 && table instanceof JGrid)
      super.setText(((JGrid) table).formatCellText(value, row, column, isSelected, hasFocus));
    
    return this;
    }
  }
