/*
 * A JTable that forwards cell selection changes and its colours to the CalendarTable it belongs
 * to, and always uses CalendarTableUI. Each selection change goes to view.selectCell with a code
 * telling which coordinate moved.
 */
package com.jp.comp.calendar;

import java.awt.Color;

import javax.swing.JTable;

class CalendarJTable extends JTable
{
    private final CalendarTable view;

    /**
     * Constructor
     */
    CalendarJTable(CalendarTable view)
    {
        this.view = view;
    }

    public void changeSelection(int row, int column, boolean toggle, boolean extend)
    {
	boolean abort = AbstractCalendar.abortFlag;
        // While the view has both selectionHandled and selectionLocked set, the request is
        // ignored. Otherwise it is handled and selectionHandled is set afterwards.
        if(view.selectionHandled && view.selectionLocked)
        {
        }
        else
        {
            selection:
            {
                // Code 2 means both the row and the column differ from the current selection, 1
                // means only the column differs, and 0 only the row. Reselecting the current cell
                // makes no selectCell call.
                if(column != getSelectedColumn() && row != getSelectedRow())
                {
                    view.selectCell(row, column, 2);
                    if(!abort) break selection;
                }
                if(column != getSelectedColumn())
                {
                    view.selectCell(row, column, 1);
                    if(!abort) break selection;
                }
                if(row != getSelectedRow())
                {
                    view.selectCell(row, column, 0);
                }
            }
            view.selectionHandled = true;
        }
    }
    /**
     * Override background color.
     *
     * @return background color
     */
    public Color getBackground()
    {
        // view is still null while the JTable constructor runs, because the field is assigned
        // after super returns, so the table's own colour is used during that time.
        if(view == null) return super.getBackground();
        return view.getBackground();
    }
    /**
     * Override foreground color.
     *
     * @return foreground color
     */
    public Color getForeground()
    {
        if(view == null) return super.getForeground();
        return view.getForeground();
    }

    /**
     * Override update UI.
     */
    public void updateUI()
    {
        // Installs CalendarTableUI in place of the look-and-feel delegate.
        setUI(new CalendarTableUI());
    }
}
