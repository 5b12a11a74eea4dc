/*
 * List of column settings that allows multiple selection, with a renderer, mouse and selection
 * listeners, an Enter key action and prefix search over column headers. setItems rebuilds the
 * model and tries to keep the first selected position, while getItems and getSelectedItems copy
 * the model and the selection out as arrays.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.KeyStroke;

class MultiSelectList extends JList {
  private final AbstractGridPanel model;
  private static final String actionKey;

  // XOR-decoded action map key
  static {
    // The action-map key is built by XORing each character with a key picked by position modulo 5;
    // it ties the Enter binding below to its action.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
      case 0: key = 24; break;
      case 1: key = 74; break;
      case 2: key = 98; break;
      case 3: key = 102; break;
      default: key = 92; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    actionKey = new String(chars).intern();
  }

  public MultiSelectList(AbstractGridPanel pModel) {
    model = pModel;
    // Mode 2 is MULTIPLE_INTERVAL_SELECTION, so any set of rows can be selected.
    getSelectionModel().setSelectionMode(2);
    getSelectionModel().addListSelectionListener(
        new SelectionChangeListener(this));
    setCellRenderer(new ItemListRenderer(this, pModel));
    addMouseListener(new SelectionMouseListener(this, pModel));
    // Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, and key code 10 is Enter with no
    // modifiers.
    getInputMap(1).put(
        KeyStroke.getKeyStroke(10, 0),
        actionKey);
    getActionMap().put(actionKey,
        new EnterKeyAction(this));
    new ListItemLabels(this, this, pModel);
  }

  protected void onReset() {
  }

  public void setItems(List items) {
       int flag=AbstractGridPanel.flag;
    // Read before setModel, because replacing the model clears the selection.
    int selectedIndices[] = getSelectedIndices();
    DefaultListModel listModel = new DefaultListModel();
    int i = 0;
    for (; i < items.size(); i++) {
      listModel.addElement(items.get(i));
      if (flag != 0)break;
    }

    setModel(listModel);
    
    // With no earlier selection the first row is chosen; otherwise the old first selected index is
    // kept but clamped to the last row, so index 7 with 5 new items becomes 4.
    if (items.size() > 0) {
      if (selectedIndices.length == 0) {
        setSelectedIndex(0);
        if (flag == 0)
          return;
      }
      
      int selectedIndex = selectedIndices[0];
      if (selectedIndex >= listModel.getSize())
        selectedIndex = listModel.getSize() - 1;
      setSelectedIndex(selectedIndex);
      
      }
  }

  public ColumnSettings[] getItems() {
       int flag=AbstractGridPanel.flag;
    // Casts the model to DefaultListModel, so setItems must have run before this is called.
    ColumnSettings[] cols = new ColumnSettings[((DefaultListModel) getModel())
        .size()];
    int i = 0;
    for (; i < cols.length; i++) {
      cols[i] = (ColumnSettings) ((DefaultListModel) getModel()).get(i);
      if (flag != 0)break;
    }
    return cols;
  }

  public ColumnSettings[] getSelectedItems() {
        int flag=AbstractGridPanel.flag;
    // The result follows getSelectedValues, which lists the selected items in ascending row order.
    ColumnSettings[] cols = new ColumnSettings[getSelectedValues().length];
    int i = 0;
    for (; i < cols.length; i++) {
      cols[i] = (ColumnSettings) getSelectedValues()[i];
      if (flag != 0)break;
    }
    return cols;
  }
  static AbstractGridPanel getHolder(MultiSelectList list) {
    return list.model;
  }
}
