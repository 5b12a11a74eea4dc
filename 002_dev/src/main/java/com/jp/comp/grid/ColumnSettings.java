/*
 * Per-column state for a grid: model index, width, visibility, a fixed flag and an optional
 * identifier, optionally tied to a live TableColumn. When built from a TableColumn it copies that
 * column's index and current width, and later width changes are pushed back to the column.
 * Equality is decided by model index alone.
 */
package com.jp.comp.grid;

import javax.swing.table.TableColumn;

public class ColumnSettings implements Cloneable {
  protected boolean fixed;
  protected boolean visible = true;
  protected int modelIndex;
  protected int width;
  protected String identifier;
  protected TableColumn column;
  
  ColumnSettings() {}
  public ColumnSettings(int modelIndex) {
    this.modelIndex = modelIndex;
    }
  public ColumnSettings(TableColumn column) {
    this.column = column;
    this.modelIndex = this.column.getModelIndex();
    this.width = this.column.getWidth();
    }
  
  public boolean getVisible() {
    return this.visible;
    }
  public void setVisible(boolean visible) {
    // A fixed column can still be hidden, but it cannot be shown again until setFixed(false) is
    // called.
    if (this.fixed == true && visible == true) return;
    this.visible = visible;
    }
  public boolean getFixed() {
    return this.fixed;
    }
  public void setFixed(boolean fixed) {
    this.fixed = fixed;
    }
  TableColumn getColumn() {
    return this.column;
    }
  public int getModelIndex() {
    return this.modelIndex;
    }
  public int getWidth() {
    return this.width;
    }
  void setWidth(int width) {
    this.width = width;
    // Settings created from a model index alone have no column, so only the stored width changes.
    if (this.column != null) {
      this.column.setPreferredWidth(this.width);
      this.column.setWidth(this.width);
      }
    }
  public String getIdentifier() {
    return this.identifier;
    }
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
    }
  /**
   * Matches another ColumnSettings, a TableColumn or an Integer by model index; width, visibility
   * and identifier play no part.
   */
  public boolean equals(Object column) {
    return (column instanceof ColumnSettings && this.getModelIndex() == ((ColumnSettings) column).getModelIndex()) ||
    (column instanceof TableColumn && this.getModelIndex() == ((TableColumn) column).getModelIndex()) ||
    (column instanceof Integer && ((Integer) column).intValue() == this.getModelIndex());
    }
  /**
   * Shallow copy: the clone shares the same TableColumn reference.
   */
  protected Object clone() {
    try {
      return super.clone();
      }
    catch (Exception exc) {return null;}
    }
  }
