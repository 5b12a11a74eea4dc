/*
 * Combo box of column settings for a grid panel, with a renderer and prefix search that show
 * column header text, and selection by numeric id.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class ColumnComboBox extends JComboBox {
  private final AbstractGridPanel model;

  public ColumnComboBox(AbstractGridPanel pModel) {
    model = pModel;
    setRenderer(new ColumnRenderer(this, pModel));
    new ColumnComboLabels(this, this, pModel);
  }

  public void setItems(List pItems) {
    setModel(new DefaultComboBoxModel(new Vector(pItems)));
  }

  public ColumnSettings getSelectedColumn() {
    return (ColumnSettings) getSelectedItem();
  }

  public void selectById(int id) {
    // The id is looked up in the panel's items list, not in this combo's own model, and the index
    // is then applied here, so both lists need the same order; an id that is not found clears the
    // selection.
    int index = model.items.indexOf(new Integer(id));
    if (index != -1) {
      setSelectedIndex(index);
      if (AbstractGridPanel.flag == 0)
        return;
    }
    setSelectedItem(null);
  }

  /**
   * Static accessor that ColumnComboLabels uses to reach the panel's grid.
   */
  static AbstractGridPanel getModel(ColumnComboBox cb) {
    return cb.model;
  }
}
