package com.jp.comp.calendar;

import java.util.Date;
import java.util.EventListener;
import java.util.Locale;

/**
 * Listens to the dates of a calendar.
 */
public interface CalendarListener extends EventListener
{
    /** The current date moved (by keys, mouse wheel or navigation); from and to dates in the event. */
    public void fireDateSelecting(CalendarEvent evt);

    /** A date was chosen (clicked or confirmed); the chosen date is the event's to date. */
    public void fireDateSelected(CalendarEvent evt);

    /** The calendar's locale changed; the old locale and the current date are given. */
    public void onLocaleDateChanged(CalendarModel c, Locale l, Date d);
}
