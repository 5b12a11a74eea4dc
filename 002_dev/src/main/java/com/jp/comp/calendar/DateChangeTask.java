package com.jp.comp.calendar;

/**
 * Refreshes the date shown by the date picker, after the change that scheduled it.
 */
class DateChangeTask implements Runnable
{
    private final CalendarDatePicker picker;

    DateChangeTask(CalendarDatePicker picker)
    {
        this.picker = picker;
    }

    /**
     * Each run refreshes again; nothing marks the task done, so it can be queued more than once.
     */
    public void run()
    {
        picker.refreshDate();
    }
}
