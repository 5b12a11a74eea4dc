/*
 * Steps the date of a CalendarTable through its setDate, using the calendar inherited from
 * AbstractDayNavigator. That calendar is reset from the table's date at the start of each move.
 */
package com.jp.comp.calendar;

import java.util.Calendar;

/**
 * The calendar table's navigator: moves across months and steps the year, month or day.
 */
public class DayNavigator extends AbstractDayNavigator
{
    protected void moveForward(CalendarTable table, int eventID)
    {
        moveMonth(table, -1);
    }

    protected void moveBackward(CalendarTable table, int eventID)
    {
        moveMonth(table, 1);
    }

    /** Moves by months to the navigated day of month. */
    protected void moveMonth(CalendarTable table, int months)
    {
        calendar.setTime(table.getDate());
        // Going to day 1 before adding months keeps the month add from spilling into the next
        // month. The dayOfMonth field is then clamped to the target month's length, so 31 becomes
        // 30 in April.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        table.setDate(calendar.getTime());
    }

    public void increment(CalendarTable table, int field)
    {
        step(table, field, 1);
    }

    public void decrement(CalendarTable table, int field)
    {
        step(table, field, -1);
    }

    protected void step(CalendarTable table, int field, int amount)
    {
        calendar.setTime(table.getDate());
        // Field 0 steps the year, 1 the month, and any other value the day.
        calendar.add(field == 0 ? Calendar.YEAR : field == 1 ? Calendar.MONTH : Calendar.DATE, amount);
        table.setDate(calendar.getTime());
    }
}
