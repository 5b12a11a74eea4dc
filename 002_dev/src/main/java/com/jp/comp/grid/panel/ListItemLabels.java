/*
 * Gives prefix search, for each MultiSelectList entry, the header text of the grid column whose
 * model index matches that entry's settings.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import dev.gui.ListPrefixSearch;

import javax.swing.JComponent;
import javax.swing.ListModel;

class ListItemLabels extends ListPrefixSearch {
  private final MultiSelectList list;
  private final AbstractGridPanel model;

  ListItemLabels(MultiSelectList pList, JComponent cmp,
      AbstractGridPanel pModel) {
    super(cmp);
    list = pList;
    model = pModel;
  }

  protected String getItemText(ListModel model, int index) {
    Object obj = model.getElementAt(index);
    // Null entries give null; every other entry is cast to ColumnSettings, so the list must hold
    // only those.
    return obj == null ? null
        : 
     MultiSelectList.getHolder(list).grid
            .getColumnByModelIndex(((ColumnSettings) obj).getModelIndex())
            .getHeaderValue().toString();
  }
}
