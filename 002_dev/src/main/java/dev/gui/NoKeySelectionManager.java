package dev.gui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Key selection manager that never selects an item from a typed key, which
 * disables keyboard selection in a combo box.
 */
public class NoKeySelectionManager implements JComboBox.KeySelectionManager {
    public int selectionForKey(char chr, ComboBoxModel model) {
        // The value -1 means no matching item, so typed keys never change the selection.
        return -1;
    }
}
