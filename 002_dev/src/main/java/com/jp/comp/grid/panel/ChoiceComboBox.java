/*
 * Combo box offering a blank first entry and two fixed labels, and translating between the
 * selected entry and a numeric choice code.
 */
package com.jp.comp.grid.panel;

import javax.swing.JComboBox;

class ChoiceComboBox extends JComboBox {
  private final TableColumnModelHolder model;
  private static final String choices[];

  // XOR-decoded choice labels
  static {
    String[] sources = { "", "" };
    choices = new String[2];
    // Each label is built by XORing every character with one of five keys, picked by the
    // character's position modulo 5, then interned.
    for (int n = 0; n < sources.length; n++) {
      char[] chars = sources[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
        case 0: key = 93; break;
        case 1: key = 81; break;
        case 2: key = 78; break;
        case 3: key = 124; break;
        default: key = 99; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      choices[n] = new String(chars).intern();
    }
  }

  public ChoiceComboBox(TableColumnModelHolder pModel) {
    // The leading null entry sits at index 0 and stands for no choice.
    super(new Object[] { null, choices[0], choices[1] });
    model = pModel;
    return;
  }

  /**
   * Nothing selected gives 3; the first label gives 1 while flag is 0; any other selection gives
   * 2.
   */
  public int getChoiceIndex() {
    int index = 3;
    if (getSelectedItem() != null) {
      if (getSelectedItem().equals(choices[0])) {
        index = 1;
        if (AbstractGridPanel.flag == 0)
          return index;
      }
      index = 2;
    }
    return index;
  }

  /**
   * Inverse of getChoiceIndex: 1 and 2 select the matching label, and any other code, such as 3,
   * falls through to the blank entry at index 0.
   */
  public void setChoiceIndex(int choice) {
    switch (choice) {
    case 1: // '\001'
      setSelectedItem(choices[0]);
      if (AbstractGridPanel.flag == 0)
        return;

    case 2: // '\002'
      setSelectedItem(choices[1]);
      if (AbstractGridPanel.flag == 0)
        return;
    }
    setSelectedIndex(0);
  }

}
