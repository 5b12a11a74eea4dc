/*
 * Contract for a named, described test of one grid row against a filter node.
 */
package com.jp.comp.grid;

public interface FilterCondition2 {
  public String getName();
  public String getDescription();
  public boolean matches(int row, JGrid grid, GridFilterNode filterNode);
  }
