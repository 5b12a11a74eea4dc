package com.jp.comp.calendar;

import java.awt.Component;

/**
 * Paints the days of a calendar table.
 */
public interface ColorScheme
{
    /**
     * Returns the component that paints the item; selected and focused are the cell's table
     * states.
     */
    public Component getTableCellRendererComponent(CalendarTable t, CalendarItem item, boolean selected, boolean focused);
}
