/*
 * Combo box of column settings drawn from a table column holder, with a renderer, an action
 * listener and prefix search attached when it is built.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

class ColumnSelectorComboBox extends JComboBox {
  private final TableColumnModelHolder model;

  public ColumnSelectorComboBox(TableColumnModelHolder pModel) {
    model = pModel;
    setRenderer(new ColumnTableRenderer(this, pModel));
    addActionListener(new ComboActionListener(this));
    new TableColumnComboLabels(this, this, pModel);
  }

  public void setItems(List items) {
    setModel(new DefaultComboBoxModel(new Vector(items)));
  }

  public ColumnSettings getSelectedColumn() {
    // Index 0 always yields null, so the first item of the list passed to setItems serves as the
    // no-column entry.
    if (getSelectedIndex() == 0)
      return null;
    return (ColumnSettings) getSelectedItem();
  }

  public void selectColumn(TableColumn column) {
    // The TableColumn is found in the holder's columns list and that index is applied to this
    // combo, so both lists need the same order; an unknown column leaves the selection unchanged.
    int index = model.columns.indexOf(column);
    if (index != -1)
      setSelectedIndex(index);
  }

  static TableColumnModelHolder getModel(ColumnSelectorComboBox cb) {
    return cb.model;
  }
}
