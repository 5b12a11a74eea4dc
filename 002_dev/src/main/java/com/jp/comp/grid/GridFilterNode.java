/*
 * Contract for a cloneable filter tree node. It carries an operator id, a value type, column and
 * sort indexes, a negation flag, a parent and children, and tests a grid row through matches.
 */
package com.jp.comp.grid;

import java.util.List;

public interface GridFilterNode extends Cloneable {
  public String getName();
  public String getLabel();
  public int getOperatorId();
  public void setOperatorId(int operatorId);
  public int getValueType();
  public void setValueType(int valueType);
  public int getColumnIndex();
  public void setColumnIndex(int columnIndex);
  public int getSortIndex();
  public void setSortIndex(int index);
  public boolean isNegated();
  public boolean matches(int row, JGrid grid);
  public List getChildren();
  public FilterCondition2 getChildByName(String name);
  public FilterCondition2 getParent();
  public void setParent(FilterCondition2 parent);
  public Object clone();
  }
