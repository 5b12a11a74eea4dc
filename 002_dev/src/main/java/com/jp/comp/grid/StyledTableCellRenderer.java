/*
 * Cell renderer that starts from the default table look, then gives unselected cells the grid
 * border and the grid's row background. After that, the decorator registered for the column may
 * adjust the component. It casts the table to JGrid.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class StyledTableCellRenderer extends DefaultTableCellRenderer {
  
  /**
   * Grid line border around inner padding of 1 pixel at the top, 2 on the left, 1 at the bottom
   * and 1 on the right.
   */
  public static final Border cellBorder = new CompoundBorder(GridBorders.lineBorder,
    new EmptyBorder(1, 2, 1, 1));
  
  public StyledTableCellRenderer() {}
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
    boolean hasFocus, int row, int column) {
    
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    
    // Selected cells keep the default selection colours and border.
    if (!isSelected) {
      super.setBorder(cellBorder);
      super.setBackground(((JGrid) table).getRowBackground());
      }
    
    RowEntry record = (RowEntry) ((JGrid) table).getRowModel().getRowAt(row);
    // The decorator is chosen by model index, so it stays with its column after the columns are
    // reordered.
    CellDecorator cellDecorator = ((JGrid) table).getCellDecorator(table.getColumnModel().getColumn(column).getModelIndex());
    
    if (cellDecorator != null)
      cellDecorator.decorate(this, record.getNode(), record.getEntry(),
        (JGrid) table, value, isSelected, hasFocus, row, column);
    return this;
    }
  }
