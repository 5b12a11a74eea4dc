/*
 * Contract for a named cell type that renders and formats values. RendererList looks such
 * definitions up by equality, by accepted Class through acceptsType, or by getName.
 */
package com.jp.comp.grid;

import java.awt.Component;
import java.text.Format;

import javax.swing.tree.DefaultMutableTreeNode;

public interface CellDefinition {
  public String getName();
  public void setFormat(Format format);
  public boolean acceptsType(Class type);
  public Object render(Component component, DefaultMutableTreeNode node, GroupKey group,
    JGrid grid, Object value, boolean isSelected, boolean hasFocus, int row, int column);
  public int getAlignment();
  public String formatValue(Object value);
  }
