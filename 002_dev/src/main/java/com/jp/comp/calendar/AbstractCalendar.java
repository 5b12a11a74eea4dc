/*
 * A Swing panel base for calendar components that holds the selectable and editable flags, a
 * locale and date, and four listener vectors, and dispatches calendar, locale, component and
 * action events to them. Registration methods are synchronized and swap in a modified clone
 * instead of changing the current vector, so a vector already handed out is not altered by later
 * add or remove calls. Component handlers and range validators are each kept to a single entry.
 * Range checks go through validateRange, which blocks reentry with the busy flag and gives
 * checkRange copies of the dates. Subclasses supply getCurrentDate.
 */
package com.jp.comp.calendar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

public abstract class AbstractCalendar extends JPanel implements CalendarModel {
    // Class Fields

    public final static String enabledPropertyName = decode("");

    public final static String selectablePropertyName = decode("");

    // Instance Fields

    protected java.util.Locale locale;

    /**
     * The selectable and editable flags are coupled by their setters: clearing selectable also
     * clears editable, and setting editable also sets selectable, so editable true implies
     * selectable true.
     */
    protected boolean selectable = true;

    protected boolean editable = true;

    /**
     * True only while validateRange is running checkRange, so a nested validateRange call made
     * from inside a validator returns false.
     */
    protected boolean busy = false;

    /**
     * Used as the "from" date in fireCurrentDateChanged, paired with getCurrentDate() as the
     * target.
     */
    protected java.util.Date date;

    /**
     * Each listener vector stays null until its first registration and is afterwards replaced
     * whole on every add or remove, never edited in place.
     */
    protected transient Vector calendarListeners;

    protected transient Vector componentListeners;

    protected transient Vector rangeValidators;

    protected transient Vector actionListeners;

    // When set, listener notification stops after the first listener
    public static boolean abortFlag;

    // Class Methods

    // Decodes an XOR-obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The key cycles by index modulo 5, so the sixth character reuses the first key; running
        // the routine twice on a string gives back the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical instance, so equal decoded constants are the same
        // object.
        return new String(chars).intern();
    }

    // Instance Methods

    public abstract Date getCurrentDate();

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * The old value is read before assignment so the property change carries old and new; Swing
     * fires nothing when they are equal, and the forced change to editable fires no event of its
     * own.
     */
    public void setSelectable(boolean selectable) {
        boolean oldSelectable = isSelectable();
        this.selectable = selectable;

        if (!this.selectable) {
            this.editable = false;
        }

        repaint();

        firePropertyChange(AbstractCalendar.selectablePropertyName,
                oldSelectable, selectable);
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Mirrors setSelectable: turning editing on also forces selectable on, again without a
     * separate property event for selectable.
     */
    public void setEditable(boolean editable) {
        boolean oldEditable = isEditable();
        this.editable = editable;

        if (this.editable) {
            this.selectable = true;
        }

        repaint();

        firePropertyChange(AbstractCalendar.enabledPropertyName, oldEditable,
                editable);
    }

    /**
     * Returns false without consulting the validator when a check is already running, and passes
     * new Date objects so the validator cannot change the caller's dates.
     */
    protected boolean validateRange(CalendarModel c, java.util.Date from,
            java.util.Date target) {
        boolean valid = false;

        if (!busy) {
            busy = true;

            Date d1 = new Date(from.getTime());
            Date d2 = new Date(target.getTime());
            valid = checkRange(c, d1, d2);

            busy = false;
        }

        return valid;
    }

    /**
     * A single CalendarEvent is built and shared by every listener; the loop re-reads
     * calendarListeners on each step, so a swap of the vector during dispatch is seen by the
     * remaining iterations.
     */
    protected void fireDateRangeChanged(java.util.Date from,
            java.util.Date target) {
    	boolean loop = abortFlag;
        if (calendarListeners != null) {
            CalendarEvent evt = new CalendarEvent(this, from, target);

            for (int i = 0; i < calendarListeners.size(); i++) {
                CalendarListener cl = (CalendarListener) calendarListeners
                        .elementAt(i);
                cl.fireDateSelected(evt);
                if(loop) break;
            }
        }
    }

    /**
     * The event pairs the stored date field with getCurrentDate() and goes to fireDateSelecting,
     * unlike fireDateRangeChanged, which calls fireDateSelected.
     */
    protected void fireCurrentDateChanged() {
    	boolean loop = abortFlag;
        if (calendarListeners != null) {
            CalendarEvent evt = new CalendarEvent(this, date, getCurrentDate());

            for (int i = 0; i < calendarListeners.size(); i++) {
                CalendarListener cl = (CalendarListener) calendarListeners
                        .elementAt(i);
                cl.fireDateSelecting(evt);
                if(loop) break;
            }
        }
    }

    /**
     * No event object is built; each listener receives this component, the given locale and the
     * date directly.
     */
    protected void fireLocaleChanged(java.util.Locale from, java.util.Date d) {
    	boolean loop = abortFlag;
        if (calendarListeners != null) {
            for (int i = 0; i < calendarListeners.size(); i++) {
                CalendarListener cl = (CalendarListener) calendarListeners
                        .elementAt(i);
                cl.onLocaleDateChanged(this, from, d);
                if(loop) break;
            }
        }
    }

    /**
     * Dispatches only when exactly one handler is registered; with no handler the action is
     * dropped silently.
     */
    protected void fireComponentAction(CalendarModel c, java.util.Date d,
            Component component) {
        if ((componentListeners != null)
                && (componentListeners.size() == 1)) {
            CalendarComponentListener ci = (CalendarComponentListener) componentListeners
                    .elementAt(0);
            ci.componentAction(c, d, component);
        }
    }

    /**
     * Returns false when no validator is set, so without setRangeValidator every range is
     * rejected; with one validator its answer is returned as is.
     */
    protected boolean checkRange(CalendarModel c, java.util.Date from,
            java.util.Date target) {
        boolean valid = false;

        if ((rangeValidators != null)
                && (rangeValidators.size() == 1)) {
            RangeValidator dr = (RangeValidator) rangeValidators.elementAt(0);
            valid = dr.checkRange(c, from, target);
        }

        return valid;
    }

    /**
     * The vector and its size are captured in locals first, so a listener added during dispatch is
     * not called in this round.
     */
    protected void fireActionPerformed(ActionEvent e) {
        if (actionListeners != null) {
        	boolean loop = abortFlag;
            Vector l = actionListeners;
            int n = l.size();

            for (int i = 0; i < n; i++) {
                ActionListener ai = (ActionListener) l.elementAt(i);
                ai.actionPerformed(e);
                if(loop) break;
            }
        }
    }

    /**
     * Adding a listener that is already present does nothing, so adding the same listener twice
     * still leaves one copy and one call per event.
     */
    public synchronized void addCalendarListener(CalendarListener l) {
        Vector v = (calendarListeners == null) ? new Vector(2) : (Vector) calendarListeners
                .clone();

        if (!v.contains(l)) {
            v.addElement(l);
            calendarListeners = v;
        }
    }

    public synchronized void removeCalendarListener(CalendarListener l) {
        if ((calendarListeners != null) && calendarListeners.contains(l)) {
            Vector v = (Vector) calendarListeners.clone();
            v.removeElement(l);
            calendarListeners = v;
        }
    }

    /**
     * The clone is emptied before adding, so the new handler replaces any previous one; passing
     * the handler already set leaves everything unchanged.
     */
    public synchronized void setComponentHandler(CalendarComponentListener l) {
        Vector v = (componentListeners == null) ? new Vector(2) : (Vector) componentListeners
                .clone();

        if (!v.contains(l)) {
            v.removeAllElements();
            v.addElement(l);
            componentListeners = v;
        }
    }

    /**
     * Removing a handler that is not registered leaves the vector untouched.
     */
    public synchronized void removeComponentHandler(CalendarComponentListener l) {
        if ((componentListeners != null) && componentListeners.contains(l)) {
            Vector v = (Vector) componentListeners.clone();
            v.removeElement(l);
            componentListeners = v;
        }
    }

    /**
     * Like setComponentHandler, this keeps at most one validator, which checkRange relies on when
     * it reads element 0.
     */
    public synchronized void setRangeValidator(RangeValidator d) {
        Vector v = (rangeValidators == null) ? new Vector(2) : (Vector) rangeValidators
                .clone();

        if (!v.contains(d)) {
            v.removeAllElements();
            v.addElement(d);
            rangeValidators = v;
        }
    }

    public synchronized void removeRangeValidator(RangeValidator d) {
        if ((rangeValidators != null) && rangeValidators.contains(d)) {
            Vector v = (Vector) rangeValidators.clone();
            v.removeElement(d);
            rangeValidators = v;
        }
    }

    /**
     * Unlike component handlers and validators, any number of distinct action listeners can be
     * registered.
     */
    public synchronized void addCalendarActionListener(ActionListener l) {
        Vector v = (actionListeners == null) ? new Vector(2) : (Vector) actionListeners
                .clone();

        if (!v.contains(l)) {
            v.addElement(l);
            actionListeners = v;
        }
    }

    public synchronized void removeCalendarActionListener(ActionListener l) {
        if ((actionListeners != null) && actionListeners.contains(l)) {
            Vector v = (Vector) actionListeners.clone();
            v.removeElement(l);
            actionListeners = v;
        }
    }
}
