package com.jp.comp.calendar;

import java.awt.Component;
import java.util.Date;
import java.util.EventListener;

/**
 * Handles an action on the component that shows a date of a calendar (a double click on a day).
 */
public interface CalendarComponentListener extends EventListener
{
    /**
     * This gets the calendar's model, the date of the day acted on and the component that showed
     * it.
     */
    public void componentAction(CalendarModel c, Date d, Component component);
}
