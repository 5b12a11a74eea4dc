package com.jp.comp.calendar;

import java.util.Date;

/**
 * One day shown in a calendar table.
 */
public class CalendarItem
{
    /**
     * The date is kept and returned as the same object, not copied, so changing it changes the
     * item.
     */
    protected Date date;
    protected int dayOfMonth;
    protected int monthOffset;
    protected boolean today;
    protected boolean marked;
    protected boolean highlighted;

    /**
     * Values are stored as given, with no check that dayOfMonth or today agree with date.
     */
    public CalendarItem(Date date, int dayOfMonth, int monthOffset, boolean today, boolean marked, boolean highlighted)
    {
        this.date = date;
        this.dayOfMonth = dayOfMonth;
        this.monthOffset = monthOffset;
        this.today = today;
        this.marked = marked;
        this.highlighted = highlighted;
    }

    public Date getDate() { return date; }

    public int getDayOfMonth() { return dayOfMonth; }

    /** -1 for a day of the previous month, 0 for the shown month, 1 for the next month. */
    public int getMonthOffset() { return monthOffset; }

    public boolean isToday() { return today; }

    /** A weekend day, when the calendar shows weekends. */
    public boolean isMarked() { return marked; }

    /** Today, when the calendar highlights today. */
    public boolean isHighlighted() { return highlighted; }

    /**
     * A cell shows only the day of the month, for example 7 for the seventh.
     */
    public String toString() { return String.valueOf(dayOfMonth); }
}
