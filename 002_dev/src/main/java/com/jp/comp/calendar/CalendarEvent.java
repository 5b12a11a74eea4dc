package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventObject;

/**
 * A change of the date of a calendar, from one date to another.
 */
public class CalendarEvent extends EventObject
{
    protected Date fromDate;
    protected Date toDate;

    /**
     * The dates are kept as given, so either may be null. No check is made.
     */
    public CalendarEvent(Object source, Date from, Date to)
    {
        super(source);
        fromDate = from;
        toDate = to;
    }

    public Date getFromDate() { return fromDate; }

    public Date getToDate() { return toDate; }
}
