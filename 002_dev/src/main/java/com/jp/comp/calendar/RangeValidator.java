package com.jp.comp.calendar;

import java.util.Date;

/**
 * Validates a move of a calendar from one date to another: a calendar with a
 * validator moves only where it answers true.
 */
public interface RangeValidator
{
    /**
     * from is the current date and target the date moved to; false puts the calendar back on from.
     */
    public boolean checkRange(CalendarModel c, Date from, Date target);
}
