/*
 * Puts calendar key bindings on the JTable. The arrow keys pass a code and the selected cell to
 * the enclosing CalendarTable's navigator, and Enter calls the owner's pickDate with false.
 */
package com.jp.comp.calendar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * The look of a calendar table: the arrow keys move the date through the table's
 * navigator, across months, and Enter chooses the selected day.
 */
public class CalendarTableUI extends BasicTableUI
{
    protected void installKeyboardActions()
    {
        // Runs first, so that the entries added by bind replace the table's default arrow and
        // Enter bindings in the same input map.
        super.installKeyboardActions();
        bind(KeyEvent.VK_RIGHT, 3);
        bind(KeyEvent.VK_LEFT, 4);
        bind(KeyEvent.VK_UP, 7);
        bind(KeyEvent.VK_DOWN, 8);
        bind(KeyEvent.VK_ENTER, 0);
    }

    protected void bind(int key, int code)
    {
        // One action name per key code keeps each key's action separate.
        String name = "calendar" + key;
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key, 0), name);
        table.getActionMap().put(name, new NavigateAction(code));
    }

    class NavigateAction extends AbstractAction
    {
        final int code;

        NavigateAction(int code)
        {
            this.code = code;
        }

        public void actionPerformed(ActionEvent e)
        {
            // The action is stored on the JTable, so the CalendarTable that holds the state is
            // found by walking up the parents. Without one, or while it is disabled, the key does
            // nothing.
            CalendarTable view = (CalendarTable) SwingUtilities.getAncestorOfClass(CalendarTable.class, table);
            if (view == null || !view.isEnabled())
                return;
            if (code == 0)
                view.owner.pickDate(false);
            else if (view.getNavigator() != null)
                view.getNavigator().navigate(view, table.getSelectedRow(), table.getSelectedColumn(), code);
        }
    }
}
