/*
 * Contract for a named source of a cell's raw value and its display value in a grid.
 */
package com.jp.comp.grid;

public interface ValueProvider {
  public String getName();
  public Object getValue(Object node, JGrid grid, int column, int row);
  public Object getDisplayValue(Object name, JGrid grid, int column, int row);
  }
