/*
 * Event carrying a column's settings and whether it was selected, with the component that raised
 * it as the source.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.awt.Component;
import java.util.EventObject;

public class ColumnSelectionEvent
  extends EventObject
{
  protected ColumnSettings column;
  protected boolean selected;
  
  public ColumnSelectionEvent(Component pFrom, ColumnSettings pColumn, boolean pSelected)
  {
    super(pFrom);
    column=pColumn;
    selected=pSelected;
  }
  
  public ColumnSettings getColumn()
  {
    return column;
  }
  
  public boolean isSelected()
  {
    return selected;
  }
}
