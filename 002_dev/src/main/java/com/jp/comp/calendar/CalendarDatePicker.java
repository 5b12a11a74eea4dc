package com.jp.comp.calendar;

import dev.gui.FocusTarget;
import dev.gui.actions.BasicAction;
import dev.util.CalendarUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class CalendarDatePicker extends FocusTarget implements CalendarListener, PropertyChangeListener, CalendarModel
{
    public Color getSelectedColor()
    {
        return popup.getSelectedColor();
    }

    public void setSelectedColor(Color selectedColor)
    {
        popup.setSelectedColor(selectedColor);
    }

    /**
     * Construct the date picker.
     */
    public CalendarDatePicker() { this(Locale.getDefault()); }

    /**
     * Construct the date picker for given locale.
     *
     * @param locale locale for formatting
     */
    public CalendarDatePicker(Locale locale)
    {
        boolean abort = AbstractCalendar.abortFlag;
        this.locale = locale;
        textDocument = new DateMaskDocument(this.locale);
        setPopupPanel((JPanel)getPopup());
        setEditor(new JTextField());
        ((JTextField)getEditor()).setDocument(textDocument);
        ((JTextField)getEditor()).addFocusListener(new DateFieldFocusHandler(this, textDocument));
        ((JTextField)getEditor()).getDocument().addDocumentListener(new DateDocumentListener(this));
        setKeyStroke(downKeyStroke);
        setPopupName(strings[1]);
        notifyDateChanged();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(9, 0);
        calendar.set(14, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(11, 0);
        calendar.set(10, 0);
        today = calendar.getTime();
        if(BasicAction.counter != 0) AbstractCalendar.abortFlag = !abort;
    }

    /**
     * Syncs the popup selection with the current date.
     */
    protected void updateSelection()
    {
        Date date = getDate();
        if(date != null)
        {
            getPopup().setDate(date);
            if(AbstractCalendar.abortFlag) getPopup().setDate(today);
        }
        else getPopup().setDate(today);
        SwingUtilities.invokeLater(new UpdateSelectionTask(this));
    }

    /**
     * Get date time selection panel.
     *
     * @return popup panel
     */
    public CalendarPopup getPopup()
    {
        if(popup == null)
        {
            popup = new CalendarPopup(locale);
            popup.addCalendarListener(this);
            popup.addPropertyChangeListener(this);
        }
        return popup;
    }

    /**
     * Get underlying document associated with
     * editable date picker text field.
     *
     * @return undelying document
     */
    public DateMaskDocument getTextDocument() { return textDocument; }
    public int getCaretPosition() { return textDocument.getYearLength();}

    /**
     * Set caret position and notify property listeners.
     *
     * @param pos caret position
     */
    public void setCaretPosition(int pos)
    {
        int oldPos = getCaretPosition();
        textDocument.setYearLength(pos);
        getEditor().repaint();
        firePropertyChange(changedPropertyName, oldPos, pos);
    }

    /**
     * Returns default keystroke associated with
     * popup visibility.
     *
     * @return default keystroke associated with opening the dates popup
     */
    public KeyStroke getDefaultKeyStroke() { return getKeyStroke(); }

    /**
     * Set the default keystroke associated with
     * opening the dates popup.
     *
     * @param keyStroke keystroke
     */
    public void setDefaultKeyStroke(KeyStroke keyStroke) { setKeyStroke(keyStroke); }

    /**
     * Get selected date
     * @return date
     */
    public Date getDate() { return textDocument.getDate(); }

    /**
     * Set new date.
     *
     * @param date Date to set
     */
    public final void setDate(Date date)
    {
	if(date == null)
	{
		this.selectedDate = date;
		if(AbstractCalendar.abortFlag) this.selectedDate = CalendarUtil.getWithoutTime(CalendarUtil.createCalendar(date)).getTime();
	}
	else this.selectedDate = CalendarUtil.getWithoutTime(CalendarUtil.createCalendar(date)).getTime();
        textDocument.setDate(date);
        repaint();
        notifyDateChanged();
    }

    /**
     * Get locale for date picker
     *
     * @return locale
     */
    public Locale getLocale() { return locale; }

    /**
     * Set locale for dates.
     *
     * @param locale locale
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
        if(textDocument != null)
        {
            textDocument.setLocale(this.locale);
            getPopup().setLocale(this.locale);
            repaint();
            notifyDateChanged();
        }
    }

    /**
     * Get popup panel background color.
     *
     * @return panel background color
     */
    public Color getBackground() { return getPopup().getBackground(); }

    /**
     * Set popup panel background color.
     *
     * @param bg new background color
     */
    public void setBackground(Color bg) { getPopup().setBackground(bg); }

    /**
     * Get popup panel foreground color.
     *
     * @return panel foreground color
     */
    public Color getForeground() { return getPopup().getForeground(); }

    /**
     * Set popup panel foreground color.
     *
     * @param fg new foreground color
     */
    public void setForeground(Color fg) { getPopup().setForeground(fg); }

    /**
     * Get calendar picker cell renderer.
     *
     * @return calendar picker cell renderer
     */
    public CalendarNavigator getPopupRenderer() { return getPopup().getPopupRenderer(); }

    /**
     * Get calendar picker color scheme.
     *
     * @return calendar picker color scheme
     */
    public ColorScheme getColorScheme() { return getPopup().getColorScheme(); }

    /**
     * Get day of month for currently set date (today when none is set).
     *
     * @return day of month
     */
    public int getDayOfMonth() {
        Calendar c = Calendar.getInstance(locale);
        c.setTime(Objects.requireNonNullElse(getDate(), today));
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Get month for currently set date (today when none is set).
     *
     * @return month
     */
    public int getMonth()
    {
        Calendar c = Calendar.getInstance(locale);
        c.setTime(Objects.requireNonNullElse(getDate(), today));
        return c.get(Calendar.MONTH);
    }

    /**
     * Get year for currently set date (today when none is set).
     *
     * @return year
     */
    public int getYear()
    {
        Calendar c = Calendar.getInstance(locale);
        c.setTime(Objects.requireNonNullElse(getDate(), today));
        return c.get(Calendar.YEAR);
    }

    /**
     * Get weekend days color.
     *
     * @return weekend days color
     */
    public Color getWeekendColor() { return getPopup().getWeekendColor();}

    /**
     * Is weekend days shown
     *
     * @return true if shown
     */
    public boolean isWeekendShown() { return getPopup().isWeekendShown(); }

    /**
     * Set weekend days shown.
     *
     * @param show true to show
     */
    public void setWeekendShown(boolean show) { getPopup().setWeekendShown(show); }

    /**
     * Is week numbers shown.
     *
     * @return true if shown
     */
    public boolean isWeekNumbersShown() { return getPopup().isWeekNumbersShown(); }

    /**
     * Set week numbers shown
     *
     * @param bol true to show numbers
     */
    public void setWeekNumbersShown(boolean bol) { getPopup().setWeekNumbersShown(bol); }

    /**
     * Get popup panel header color.
     *
     * @return header color
     */
    public Color getHeaderColor() { return getPopup().getHeaderColor(); }

    /**
     * Get grid color.
     *
     * @return grid color
     */
    public Color getGridColor() { return getPopup().getGridColor(); }

    /**
     * Get today color.
     *
     * @return today color
     */
    public Color getTodayColor() { return getPopup().getTodayColor(); }

    /**
     * Is header visible.
     *
     * @return header visibility
     */
    public boolean isHeaderVisible() { return getPopup().isHeaderVisible(); }

    /**
     * Is grid visible.
     *
     * @return grid visibility
     */
    public boolean isGridVisible() { return getPopup().isGridVisible(); }

    /**
     * Is today should be highlighted.
     *
     * @return highlight today
     */
    public boolean isTodayHighlighted() { return getPopup().isTodayHighlighted(); }

    /**
     * Is navigation panel visible.
     *
     * @return navigation visibility
     */
    public boolean isNavigationVisible() { return getPopup().isNavigationVisible(); }

    /**
     * Set date picker cell renderer.
     *
     * @param renderer renderer
     */
    public void setPopupRenderer(CalendarNavigator renderer) { getPopup().setPopupRenderer(renderer);}

    /**
     * Set color scheme.
     *
     * @param colorScheme new color scheme
     */
    public void setColorScheme(ColorScheme colorScheme) { getPopup().setColorScheme(colorScheme); }

    /**
     * Set popup panel header color.
     *
     * @param color header color.
     */
    public void setHeaderColor(Color color) { getPopup().setHeaderColor(color);}

    /**
     * Set background override color.
     *
     * @param color override color
     */
    public void setBackgroundOverride(Color color) { getPopup().setBackgroundOverride(color); }

    /**
     * Set grid color.
     *
     * @param gridColor grid color
     */
    public void setGridColor(Color gridColor) { getPopup().setGridColor(gridColor); }

    /**
     * Selection color response.
     *
     * @return selection color
     */
    public Color getSelectionColor() { return getPopup().getSelectionColor();}

    /**
     * Set today color.
     *
     * @param todayColor today color
     */
    public void setTodayColor(Color todayColor) { getPopup().setTodayColor(todayColor); }

    /**
     * Get week number color.
     *
     * @return week number color
     */
    public Color getWeekNumberColor() { return getPopup().getWeekNumberColor(); }

    /**
     * Set week number color.
     *
     * @param color week number color
     */
    public void setWeekNumberColor(Color color) { getPopup().setWeekNumberColor(color); }

    /**
     * Set grid visible.
     *
     * @param gridVisible grid visibility
     */
    public void setGridVisible(boolean gridVisible) { getPopup().setGridVisible(gridVisible); }

    /**
     * Set header visible.
     *
     * @param headerVisible header visibility
     */
    public void setHeaderVisible(boolean headerVisible) { getPopup().setHeaderVisible(headerVisible); }

    /**
     * Set whether today should be highlighted.
     *
     * @param todayHighlighted today should be highlighted
     */
    public void setTodayHighlighted(boolean todayHighlighted) { getPopup().setTodayHighlighted(todayHighlighted); }

    /**
     * Set header navigation panel panel visible
     * true/false
     *
     * @param navigationVisible navigation panel visibility
     */
    public void setNavigationVisible(boolean navigationVisible) { getPopup().setNavigationVisible(navigationVisible); }

    /**
     * Set weekend days color.
     *
     * @param weekendColor week end days color
     */
    public void setWeekendColor(Color weekendColor) { getPopup().setWeekendColor(weekendColor); }

    /**
     * Get navigation panel color.
     *
     * @return selected color.
     */
    public Color getNavigationColor() { return getPopup().getNavigationColor(); }

    /**
     * Set navigation panel color.
     *
     * @param selectedColor selected color.
     */
    public void setNavigationColor(Color selectedColor) { getPopup().setNavigationColor(selectedColor);}

    /**
     * Get days to show.
     *
     * @return visible days
     */
    public int getDaysShown() { return getPopup().getDaysShown(); }

    /**
     * Set number of days to show.
     *
     * @param days number of days to show
     */
    public void setDaysShown(int days) { getPopup().setDaysShown(days); }

    /**
     * Get highlight color.
     *
     * @return highlight color
     */
    public Color getHighlightColor() { return getPopup().getHighlightColor(); }

    /**
     * Set highlight color.
     *
     * @param highlightColor highlight color.
     */
    public void setHighlightColor(Color highlightColor) { getPopup().setHighlightColor(highlightColor); }

    /**
     * Get is user allowed to select dates.
     *
     * @return true if can select date from UI.
     */
    public boolean isSelectable() { return getPopup().isSelectable(); }

    /**
     * Set is user allowed to select dates from UI.
     *
     * @param selectable can user select dates from UI.
     */
    public void setSelectable(boolean selectable) { getPopup().setSelectable(selectable); }

    /**
     * Override to return default text.
     *
     * @return default text
     */
    public String getDefaultText() { return strings[0]; }

    /**
     * Ignored; the default text is fixed.
     *
     * @param s default text
     */
    public void setDefaultText(String s) {}

    /**
     * Schedules the date update on the event dispatch thread.
     */
    protected void notifyDateChanged()
    {
        SwingUtilities.invokeLater(new DateChangeTask(this));
    }

    public void fireDateSelecting(CalendarEvent evt) { }

    /**
     * Fired after date selection ended.
     *
     * @param evt calendar event
     */
    public void fireDateSelected(CalendarEvent evt)
    {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        setDate(evt.getToDate());
        fireAfterDateChange(evt.getFromDate(), evt.getToDate());
    }
    /**
     * Locale or date changed.
     */

    public void onLocaleDateChanged(CalendarModel c, Locale l, Date d)
    {
        fireLocaleDateChange(l, d);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
    /**
     * Fire date selecting.
     *
     * @param from from
     * @param to to
     */
    protected void fireBeforeDateChange(Date from, Date to)
    {
	boolean b = AbstractCalendar.abortFlag;
        if(listeners != null)
        {
            CalendarEvent evt = new CalendarEvent(this, from, to);
            for(int i = 0; i < listeners.size(); i++)
            {
                ((CalendarListener)listeners.elementAt(i)).fireDateSelecting(evt);
		if(b) break;
            }
        }
    }
    /**
     * Fire date selected.
     *
     * @param from  from
     * @param to to
     */
    protected void fireAfterDateChange(Date from, Date to)
    {
	boolean b = AbstractCalendar.abortFlag;
        if(listeners != null)
        {
            CalendarEvent evt = new CalendarEvent(this, from , to);
            for(int i = 0; i < listeners.size(); i++)
            {
                ((CalendarListener)listeners.elementAt(i)).fireDateSelected(evt);
		if(b) break;
            }
        }
    }
    /**
     * Fire locale changed event.
     *
     * @param l locale
     * @param d date
     */
    protected void fireLocaleDateChange(Locale l, Date d)
    {
	boolean b = AbstractCalendar.abortFlag;
        if(listeners != null)
        {
            for(int i = 0; i < listeners.size(); i++)
            {
                ((CalendarListener)listeners.elementAt(i)).onLocaleDateChanged(this, l, d);
		if(b) break;
            }
        }
    }

    /**
     * Adds specified Calendar listener to the component.
     *
     * @param cl listener to add.
     */
    public void addCalendarListener(CalendarListener cl)
    {
        Vector targets = listeners == null ? new Vector(2) : (Vector)listeners.clone();
        if(!targets.contains(cl))
        {
            targets.addElement(cl);
            listeners = targets;
        }
    }
    /**
     * Removes specified calendar listener from the component.
     *
     * @param cl listener to remove.
     */
    public void removeCalendarListener(CalendarListener cl)
    {
        if(listeners != null && listeners.contains(cl))
        {
            Vector targets = (Vector)listeners.clone();
            targets.removeElement(cl);
            listeners = targets;
        }
    }
    /**
     * Adds specified calendar event listener.
     *
     * @param cel calendar event listener.
     */
    public void addDateListener(CalendarComponentListener cel)
    {
        getPopup().addDateListener(cel);
    }
    /**
     * Removes specified calendar event listener.
     *
     * @param cel calendar event listener.
     */
    public void removeDateListener(CalendarComponentListener cel)
    {
        getPopup().removeDateListener(cel);
    }
    public void addActionListenerFor(RangeValidator at)
    {
        getPopup().addActionListenerFor(at);
    }
    public void removeActionListenerFor(RangeValidator at)
    {
        getPopup().removeActionListenerFor(at);
    }
    public synchronized void addActionListener(ActionListener al)
    {
        getPopup().addActionListener(al);
    }
    public synchronized void removeActionListener(ActionListener al)
    {
        getPopup().removeActionListener(al);
    }


    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        d.width = Math.max(d.width, 140);
        return d;
    }

    public Dimension getMinimumSize() { return getPreferredSize(); }

    /**
     * Refresh displayed date.
     */
    public void refreshDate()
    {
        textDocument.reformat();
        Date newDate = getDate();

        boolean firePropertyChange = false;
        if( (selectedDate == null && newDate != null) ||
                (selectedDate != null && newDate == null) ||
                (selectedDate != null && newDate != null && !selectedDate.equals(newDate)))
            firePropertyChange = true;

        if(firePropertyChange)
            fireBeforeDateChange(selectedDate, newDate);

        selectedDate = newDate;
    }

    private CalendarPopup popup;
    private transient Vector listeners;
    protected DateMaskDocument textDocument;
    protected Date selectedDate;
    protected Locale locale;
    protected static Date today;
    public static final KeyStroke downKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
    private static final String[] strings = decodeStrings(new String[2]);
    public static final String changedPropertyName = decodePropertyName();
    private static String decodePropertyName()
    {
	char[] chars = "".toCharArray();
	for(int i=0, r = chars.length; i < r; i++) {
		switch(i % 5) {
			case 0: chars[i] = (char)(chars[i] ^ 77); break;
			case 1: chars[i] = (char)(chars[i] ^ 105); break;
			case 2: chars[i] = (char)(chars[i] ^ 106); break;
			case 3: chars[i] = (char)(chars[i] ^ 44); break;
			default: chars[i] = (char)(chars[i] ^ 86); break;
		}
	}
	return new String(chars).intern();

    }
    private static String[] decodeStrings(String[] args)
    {
	char[] chars = "".toCharArray();
	for(int i=0, r = chars.length; i < r; i++) {
		switch(i % 5) {
			case 0: chars[i] = (char)(chars[i] ^ 77); break;
			case 1: chars[i] = (char)(chars[i] ^ 105); break;
			case 2: chars[i] = (char)(chars[i] ^ 106); break;
			case 3: chars[i] = (char)(chars[i] ^ 44); break;
			default: chars[i] = (char)(chars[i] ^ 86); break;
		}
	}
	args[0] = new String(chars).intern();
	chars = ">\001\005[\006\"\031\037\\".toCharArray();
	for(int i=0, r = chars.length; i < r; i++) {
		switch(i % 5) {
			case 0: chars[i] = (char)(chars[i] ^ 77); break;
			case 1: chars[i] = (char)(chars[i] ^ 105); break;
			case 2: chars[i] = (char)(chars[i] ^ 106); break;
			case 3: chars[i] = (char)(chars[i] ^ 44); break;
			default: chars[i] = (char)(chars[i] ^ 86); break;
		}
	}
	args[1] = new String(chars).intern();
	return args;
    }
}
