package com.jp.comp.calendar;

/**
 * A calendar component (a calendar panel or a date picker): the source that
 * calendar listeners, component handlers and range validators are told about.
 */
public interface CalendarModel
{
}
