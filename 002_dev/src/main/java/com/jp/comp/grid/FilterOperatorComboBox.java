/*
 * Combo box of FilterOperator items drawn by FilterOperatorRenderer. setItems replaces the whole
 * model with one built from a copy of the list, and getOperator casts the current selection back
 * to FilterOperator.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterOperator;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class FilterOperatorComboBox extends JComboBox {
  
  public FilterOperatorComboBox() {
    super.setRenderer(new FilterOperatorRenderer(this));
    }
  public void setItems(List items) {
    super.setModel(new DefaultComboBoxModel(new Vector(items)));
    }
  public FilterOperator getOperator() {
    return (FilterOperator) super.getSelectedItem();
    }
  public void setOperator(FilterOperator operator) {
    super.setSelectedItem(operator);
    }
  }
