/*
 * Turns mouse wheel motion over a CalendarTable into increment or decrement calls on the table's
 * navigator, choosing the step argument from the modifier keys held. Nothing happens while the
 * table is disabled or has no navigator.
 */
package com.jp.comp.calendar;

import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class CalendarWheelListener implements MouseWheelListener {
    // Instance Fields

    private final CalendarTable calendarTable;

    // Constructors

    CalendarWheelListener(CalendarTable t) {
        this.calendarTable = t;
    }

    // Instance Methods

    // Ctrl steps date field 2, Shift steps field 0, no modifier steps field 1
    public void mouseWheelMoved(MouseWheelEvent e) {
    	boolean loop = AbstractCalendar.abortFlag;
        if (calendarTable.isEnabled() && (calendarTable.getNavigator() != null)) {
            // The equality test matches Ctrl alone; with Ctrl and Shift held together, neither
            // modifier branch matches and the unmodified step is used.
            if (e.getModifiers() == KeyEvent.CTRL_MASK) {
                // A positive rotation increments; a rotation of zero, which fine-grained wheels
                // can report, falls through to the decrement.
                if (e.getWheelRotation() > 0) {
                    calendarTable.getNavigator().increment(calendarTable,
                            2);
                    if(!loop) return;
                }

                calendarTable.getNavigator().decrement(calendarTable,
                        2);
                if(!loop) return;
            }

            if (e.getModifiers() == KeyEvent.SHIFT_MASK) {
                if (e.getWheelRotation() > 0) {
                    calendarTable.getNavigator().increment(calendarTable,
                            0);
                    if(!loop) return;
                }

                calendarTable.getNavigator().decrement(calendarTable,
                        0);
                if(!loop) return;
            }

            // Reached with no modifier or any combination other than Ctrl alone or Shift alone,
            // for example Alt.
            if (e.getWheelRotation() > 0) {
                calendarTable.getNavigator().increment(calendarTable,
                        1);
                if(!loop) return;
            }

            calendarTable.getNavigator().decrement(calendarTable,
                    1);
        }
    }
}
