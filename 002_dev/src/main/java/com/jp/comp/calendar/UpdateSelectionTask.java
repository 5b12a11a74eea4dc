package com.jp.comp.calendar;

/**
 * Once the date picker's popup shows, gives the focus to its days so that the keys move the date.
 */
class UpdateSelectionTask implements Runnable
{
    private final CalendarDatePicker picker;

    UpdateSelectionTask(CalendarDatePicker picker)
    {
        this.picker = picker;
    }

    public void run()
    {
        // This must run after the popup is shown, because focus can be requested only for a
        // displayable component.
        picker.getPopup().table.getTable().requestFocusInWindow();
    }
}
