/*
 * Orders ColumnSettings alphabetically by the header text of the grid column that has the same
 * model index. The grid must therefore be set before compare runs.
 */
package com.jp.comp.grid;

import java.util.Comparator;

public class ColumnHeaderComparator implements Comparator {
  protected JGrid grid;
  
  public ColumnHeaderComparator() {}
  public ColumnHeaderComparator(JGrid grid) {
    this.setGrid(grid);
    }
  public void setGrid(JGrid grid) {
    this.grid = grid;
    }
  /**
   * Uses String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha".
   */
  public int compare(Object o1, Object o2) {
    ColumnSettings column1 = (ColumnSettings) o1;
    ColumnSettings column2 = (ColumnSettings) o2;
    return this.grid.getColumnForModelIndex(column1.getModelIndex()).getHeaderValue().toString().compareTo(
      this.grid.getColumnForModelIndex(column2.getModelIndex()).getHeaderValue().toString());
    }
  }
