/*
 * Contract for a named decorator that can be switched on or off and adjusts an already rendered
 * cell component. It receives the tree node, group key, grid, value and selection state of that
 * cell.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.tree.DefaultMutableTreeNode;

public interface CellDecorator {
  public String getName();
  public String getHeader();
  public boolean isEnabled();
  public boolean accepts(Class type);
  public void decorate(Component component, DefaultMutableTreeNode node, GroupKey group, JGrid grid,
    Object value, boolean isSelected, boolean hasFocus, int row, int column);
  }
