/*
 * Moves the day selection in a CalendarTable in response to navigation event codes. navigate first
 * calls moveSelection, which turns the current cell and the event code into a target row, column,
 * month offset and day of month, all held in protected fields. It then dispatches on that month
 * offset: it calls selectDay for the shown month, or one of the abstract month-change hooks that
 * subclasses implement. Because these fields are the only link between the steps, moveSelection
 * must run before selectDay or either hook reads them.
 */
package com.jp.comp.calendar;

import dev.util.CalendarUtil;

import java.util.Calendar;

/**
 * Keyboard navigation for calendar day selection.
 */

public abstract class AbstractDayNavigator implements CalendarNavigator
{
    /**
     * Does nothing on a disabled table. Otherwise the monthOffset computed by moveSelection picks
     * the action: -1 calls moveForward, 0 sets the day within the shown month, and 1 calls
     * moveBackward.
     */
    public void navigate(CalendarTable agrid, int row, int column, int eventID)
    {
	boolean abort = AbstractCalendar.abortFlag;
        if(!agrid.isEnabled()) return;
        moveSelection(agrid, row, column, eventID);
        switch(monthOffset)
        {
        case -1:
            moveForward(agrid, eventID);
	    if(abort) moveBackward(agrid, eventID);
		return;

        case 0:
            selectDay(agrid, eventID);
            if(abort)
            {
                moveForward(agrid, eventID);
                moveBackward(agrid, eventID);
            }
            break;

        case 1:
            moveBackward(agrid, eventID);
            break;
        }
    }

    /**
     * Called when the new selection lies in the previous month.
     */
    protected abstract void moveForward(CalendarTable scrollTab, int j);

    /**
     * Called when the new selection lies in the next month.
     */
    protected abstract void moveBackward(CalendarTable scrollTab, int j);

    /**
     * Function updating selection.
     *
     * @param scrollTab scroll tab
     * @param i row index.
     * @param j column index
     * @param k navigation direction code
     */
    protected void moveSelection(CalendarTable scrollTab, int i, int j, int k)
    {
	boolean abort = AbstractCalendar.abortFlag;
        // The defaults are offset 0 and day 1. When the target cell lies inside the grid, flag
        // stays true and the offset and day are read from that cell's CalendarItem instead.
        monthOffset = 0;
        dayOfMonth = 1;
        Calendar calendar = null;
        boolean flag = true;
        move:
        {
            // next cell
            if(k == 3 || k == 5)
            {
                // Codes 3 and 5 step right and wrap to the next row. From the last cell, such as
                // row 5, column 6 of a 6x7 grid, the target lies in the next month. From row 2,
                // column 6 the target becomes row 3, column 0.
                if(i == scrollTab.getTable().getRowCount() - 1 && j == scrollTab.getTable().getColumnCount() - 1)
                {
                    monthOffset = 1;
                    flag = false;
                    if(!abort) break move;
                }
                if(j < scrollTab.getTable().getColumnCount() - 1)
                {
                    j++;
                    if(!abort) break move;
                }
                j = 0;
                i++;
                if(!abort) break move;
            }
            // previous cell
            if(k == 4 || k == 6)
            {
                // From the first cell the target is the previous month's last day. For a table
                // showing March, getDaysInMonth of February gives 28 in a non-leap year.
                if(i == 0 && j == 0)
                {
                    monthOffset = -1;
                    calendar = Calendar.getInstance();
                    calendar.setTime(CalendarUtil.getPreviousMonth(scrollTab.getDate()));
                    dayOfMonth = CalendarUtil.getDaysInMonth(calendar.getTime());
                    flag = false;
                    if(!abort) break move;
                }
                if(j > 0)
                {
                    j--;
                    if(!abort) break move;
                }
                j = scrollTab.getTable().getColumnCount() - 1;
                i--;
                if(!abort) break move;
            }
            // previous week
            if(k == 7)
            {
                if(i > 0)
                {
                    i--;
                    if(!abort) break move;
                }
                monthOffset = -1;
                calendar = CalendarUtil.createCalendar(scrollTab.getDate());
                // Field 5 is Calendar.DATE, so this steps back one week from the table's date.
                // Starting from 3 May it yields 26 April and dayOfMonth 26.
                calendar.add(5, -7);
                dayOfMonth = calendar.get(5);
                flag = false;
                if(!abort) break move;
            }
            // next week
            if(k == 8)
            {
                // Code 8 moves down a row while one remains. On the last row it steps the table's
                // date a week ahead, so 28 May gives day 4 of the next month.
                if(i < scrollTab.getTable().getRowCount() - 1)
                {
                    i++;
                    if(!abort) break move;
                }
                monthOffset = 1;
                calendar = CalendarUtil.createCalendar(scrollTab.getDate());
                calendar.add(5, 7);
                dayOfMonth = calendar.get(5);
                flag = false;
            }
        }
        if(flag)
        {
            CalendarItem model = scrollTab.getItemAt(i, j);
            monthOffset = model.getMonthOffset();
            dayOfMonth = model.getDayOfMonth();
        }
        // Records the cell reached by the steps above so subclasses can read it.
        rowIndex = i;
        columnIndex = j;
    }
    /**
     * Selects selected day from arrow keys.
     *
     * @param scrollTab scroll table
     * @param keyEventID key event
     */
    protected void selectDay(CalendarTable scrollTab, int keyEventID) {
        // Reuses the shared calendar field. The table's date keeps its month and year and takes
        // dayOfMonth, so 15 May with dayOfMonth 3 becomes 3 May before it is written back.
        calendar.setTime(scrollTab.getDate());
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        scrollTab.setDate(calendar.getTime());
    }


    protected int columnIndex;
    protected int rowIndex;
    protected int dayOfMonth;
    protected int monthOffset;
    protected Calendar calendar = Calendar.getInstance();
}
