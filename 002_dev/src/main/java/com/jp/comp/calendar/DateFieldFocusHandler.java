package com.jp.comp.calendar;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * When the date picker's field loses the focus, completes the typed date and tells the listeners.
 */
class DateFieldFocusHandler extends FocusAdapter
{
    private final CalendarDatePicker picker;
    private final DateMaskDocument document;

    DateFieldFocusHandler(CalendarDatePicker picker, DateMaskDocument document)
    {
        this.picker = picker;
        this.document = document;
    }

    public void focusLost(FocusEvent e)
    {
        // An empty field is left alone, so clearing the text and leaving it neither refreshes the
        // date nor tells the listeners.
        if (!document.isEmpty())
            picker.refreshDate();
    }
}
