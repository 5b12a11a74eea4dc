/*
 * Supplies the text that prefix search matches for each entry of a ColumnSelectorComboBox.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import dev.gui.ComboPrefixSearch;

import javax.swing.JComponent;
import javax.swing.ListModel;

class TableColumnComboLabels extends ComboPrefixSearch {
  private final ColumnSelectorComboBox combo;
  private final TableColumnModelHolder model;

  TableColumnComboLabels(ColumnSelectorComboBox pCombo,
      JComponent cmp, TableColumnModelHolder pModel) {
    super(cmp);
    combo = pCombo;
    model = pModel;
  }

  protected String getItemText(ListModel model, int index) {
    Object obj = model.getElementAt(index);
    // Null gives null and String entries give their own text; ColumnSettings entries give the
    // header of the column in the holder's columnGrid that has the same model index, reached
    // through the combo.
    return obj == null ? null
        : obj instanceof String ? obj.toString()
            : ColumnSelectorComboBox.getModel(combo).columnGrid
                .getColumnByModelIndex(((ColumnSettings) obj).getModelIndex())
                .getHeaderValue().toString();
  }
}
