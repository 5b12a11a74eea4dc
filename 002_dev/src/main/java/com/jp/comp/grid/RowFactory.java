/*
 * Contract for a source of cell handlers per row, column and value that can be switched on or off.
 */
package com.jp.comp.grid;

public interface RowFactory {
  public ModeHandlerA createCell(int row, int column, Object object, boolean isSelected, boolean hasFocus);
  public boolean isEnabled();
  }
