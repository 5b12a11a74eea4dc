/*
 * Combo box of filter nodes with an extra leading label that stands for no node; getSelectedNode
 * maps that label back to null.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridFilterNode;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class NullableNodeComboBox extends JComboBox {
  private final AbstractGridPanel model;
  private static final String nullLabel;

  // XOR-decoded label for the empty choice
  static {
    // The label is built by XORing each character with one of five keys, picked by position modulo
    // 5.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
      case 0: key = 22; break;
      case 1: key = 122; break;
      case 2: key = 97; break;
      case 3: key = 26; break;
      default: key = 51; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    nullLabel = new String(chars).intern();
  }

  public NullableNodeComboBox(AbstractGridPanel pModel) {
    model = pModel;
    setRenderer(new NullableNodeRenderer(this, pModel));
  }

  public void setItems(List items) {
    Vector items2 = new Vector();
    // Placed first so that index 0 is always the no-node entry, ahead of the given nodes.
    items2.add(nullLabel);
    items2.addAll(items);
    setModel(new DefaultComboBoxModel(items2));
  }

  public GridFilterNode getSelectedNode() {
    if (nullLabel.equals(getSelectedItem()))
      return null;
    return (GridFilterNode) getSelectedItem();
  }

  public void setSelectedNode(GridFilterNode selected) {
    // Passing null clears the model's selection rather than selecting the label, and
    // getSelectedNode then returns null as well.
    setSelectedItem(selected);
  }
}
