/*
 * Supplies the text that prefix search matches against for each entry of a ColumnComboBox.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import dev.gui.ComboPrefixSearch;

import javax.swing.JComponent;
import javax.swing.ListModel;

class ColumnComboLabels extends ComboPrefixSearch {
  private final ColumnComboBox combo;
  private final AbstractGridPanel model;

  ColumnComboLabels(ColumnComboBox pCombo, JComponent cmp,
      AbstractGridPanel pModel) {
    super(cmp);
    combo = pCombo;
    model = pModel;
  }

  protected String getItemText(ListModel listmodel, int i) {
    Object o = listmodel.getElementAt(i);
    // Null entries give null and String entries give their own text; ColumnSettings entries give
    // the header of the grid column with the same model index, read through the combo's panel.
    return o == null ? null
        : o instanceof String ? o.toString() : ColumnComboBox.getModel(combo).grid
            .getColumnByModelIndex(((ColumnSettings) o).getModelIndex())
            .getHeaderValue().toString();
  }
}
