package dev.gui.pane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action stopping the cell editing or updating the selected row of a {@link TableEditPane}
 */
class EditCommitAction extends AbstractAction
{
    final TableEditPane editPane;

    private static final String[] keyValue;
    static
    {
        String[] encoded = { "E\u00141]", "^\u00058Y%n" };
        keyValue = new String[2];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 11;
                        break;
                    case 1:
                        key = 117;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 56;
                        break;
                    default:
                        key = 81;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            keyValue[n] = new String(chars).intern();
        }
    }

    EditCommitAction(TableEditPane owner)
    {
        editPane = owner;
        putValue(keyValue[0], keyValue[1]);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (editPane.fTable.isEditing())
        {
            //stopping the cell editing
            editPane.fTable.getCellEditor().stopCellEditing();
            return;
        }
        editPane.onUpdate();
    }
}
