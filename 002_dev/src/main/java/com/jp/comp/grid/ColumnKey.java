/*
 * Holds a column model index plus a depth, which default to -1 and 3. A key compares equal to an
 * Integer, another ColumnKey or a TableColumn that carries the same index.
 */
package com.jp.comp.grid;

import javax.swing.table.TableColumn;

public class ColumnKey implements Cloneable {
  protected int value;
  protected int depth;
  
  public ColumnKey() {
    this(-1, 3);
    }
  public ColumnKey(int value) {
    this(value, 3);
    }
  public ColumnKey(int value, int depth) {
    this.value = value;
    this.depth = depth;
    }
  public int getValue() {
    return this.value;
    }
  public void setValue(int value) {
    this.value = value;
    }
  public int getDepth() {
    return this.depth;
    }
  public void setDepth(int depth) {
    this.depth = depth;
    }
  /**
   * Depth is ignored here: new ColumnKey(4, 1) equals new ColumnKey(4, 3), Integer 4, and any
   * TableColumn whose model index is 4.
   */
  public boolean equals(Object column) {
    return (column instanceof Integer && ((Integer) column).intValue() == this.value) ||
      (column instanceof ColumnKey && ((ColumnKey) column).getValue() == this.value) ||
      (column instanceof TableColumn && ((TableColumn) column).getModelIndex() == this.value);
    }
  /**
   * Copies through Object.clone; both fields are ints, so the copy changes independently of the
   * original.
   */
  protected Object clone() {
    try {
      return super.clone();
      }
    catch (Exception exc) {return null;}
    }
  }
