package com.jp.comp.calendar;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Repaints the date picker when the text of its field changes.
 */
class DateDocumentListener implements DocumentListener
{
    private final CalendarDatePicker picker;

    DateDocumentListener(CalendarDatePicker picker)
    {
        this.picker = picker;
    }

    /**
     * All three kinds of change, including attribute changes, only repaint; the date is refreshed
     * on focus loss.
     */
    public void insertUpdate(DocumentEvent e) { picker.repaint(); }

    public void removeUpdate(DocumentEvent e) { picker.repaint(); }

    public void changedUpdate(DocumentEvent e) { picker.repaint(); }
}
