package dev.gui.rule;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows list entries by the owner's choice labels instead of their raw values.
 */
class ChoiceListCellRenderer extends DefaultListCellRenderer {
    final ConditionEditor owner;


    ChoiceListCellRenderer(ConditionEditor owner) {
        this.owner = owner;
    }


    public Component getListCellRendererComponent(
            JList list,
            Object value,   // value to display
            int index,      // cell index
            boolean isSelected,


            // is the cell selected
            boolean cellHasFocus)      // the list and the cell have the focus
    {
        // Runs first so selection colours and borders are set. Only the text is replaced below.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Without choices the default text stays. With choices, every value must be an Integer, or
        // the cast throws.
        if (owner.choices != null)
            setText(owner.choices.getLabel(((Integer) value).intValue()));

        return this;
    }
}
