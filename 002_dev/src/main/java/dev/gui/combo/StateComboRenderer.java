/*
 * Renders the entries of a StateCombobox; when the combobox shows keys, each entry's text becomes
 * its key, a separator and its label, both looked up by state index.
 */
package dev.gui.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class StateComboRenderer extends DefaultListCellRenderer
{
    final StateCombobox combobox;

    StateComboRenderer(StateCombobox combobox)
    {
        super();
        this.combobox = combobox;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        //updating value accordingly to presentation mode
        int state = index != -1 ? index : combobox.getSelectedIndex();
        // Swing passes index -1 when painting the closed combo's display area, so the selected
        // index stands in; a state of -1 means nothing is selected, and the value is then left as
        // passed.
        if (combobox.isShowKeys() && state != -1)
        {
            // KEYS and LABELS are read at the same index, so both must have an entry for every
            // list index.
            value = StateCombobox.KEYS[state] + SEPARATOR + StateCombobox.LABELS[state];
        }
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The superclass call configures this label itself, so returning this yields the
        // configured component.
        return this;
    }

    private static final String SEPARATOR;
    static
    {
        // Each character is XORed with one of five fixed keys picked by position modulo 5, and the
        // result is interned as SEPARATOR.
        char[] chars = "c\u0013S".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        SEPARATOR = new String(chars).intern();
    }
}
