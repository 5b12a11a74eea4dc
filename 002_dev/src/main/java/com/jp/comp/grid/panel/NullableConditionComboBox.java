/*
 * Combo box of filter conditions with an extra leading label that stands for no condition;
 * getSelectedCondition turns that label back into null.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.FilterCondition2;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class NullableConditionComboBox extends JComboBox {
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
      case 0: key = 63; break;
      case 1: key = 80; break;
      case 2: key = 110; break;
      case 3: key = 15; break;
      default: key = 85; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    nullLabel = new String(chars).intern();
  }

  public NullableConditionComboBox(AbstractGridPanel pModel) {
    model = pModel;
    setRenderer(new NullableConditionRenderer(this, pModel));
  }

  public void setItems(List items) {
    Vector items2 = new Vector();
    // Placed first so that index 0 is always the no-condition entry, ahead of the given
    // conditions.
    items2.add(nullLabel);
    items2.addAll(items);
    setModel(new DefaultComboBoxModel(items2));
  }

  public FilterCondition2 getSelectedCondition() {
    if (nullLabel.equals(getSelectedItem()))
      return null;
    return (FilterCondition2) getSelectedItem();
  }

  public void setSelectedCondition(FilterCondition2 selected) {
    // Passing null leaves the model with no selection rather than selecting the label, and
    // getSelectedCondition then still returns null.
    setSelectedItem(selected);
  }
}
