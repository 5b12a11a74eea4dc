/*
 * Supplies the item text used for prefix search in the column combo box. Plain strings are used as
 * they are, and ColumnSettings items are shown by the header text of their grid column.
 */
package com.jp.comp.grid;

import dev.gui.ComboPrefixSearch;

import javax.swing.JComponent;
import javax.swing.ListModel;

class ColumnListCellRenderer extends ComboPrefixSearch {
  private final ColumnComboBox owner;
  
  ColumnListCellRenderer(ColumnComboBox owner, JComponent component) {
    super(component);
    this.owner = owner;
    }
  protected String getItemText(ListModel model, int index) {
    Object data = model.getElementAt(index);
    
    // A null item gives null text instead of a header lookup.
    return (data == null) ? null :
      (data instanceof String) ? data.toString() :
      this.owner.grid.getColumnForModelIndex(((ColumnSettings) data).getModelIndex()).getHeaderValue().
      toString();
    }
  }
