package com.jp.comp.calendar;

/**
 * Moves the date of a calendar table: to another cell by a navigation code
 * (3, 5 next day; 4, 6 previous day; 7 previous week; 8 next week), or one step
 * of a field (0 year, 1 month, 2 day) forward or back.
 */
public interface CalendarNavigator
{
    /**
     * Row and column are the selected cell; eventID is one of the navigation codes listed above.
     */
    public void navigate(CalendarTable table, int row, int column, int eventID);

    public void increment(CalendarTable table, int field);

    public void decrement(CalendarTable table, int field);
}
