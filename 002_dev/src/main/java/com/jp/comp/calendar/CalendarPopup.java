/*
 * A month view for a date picker: a navigation bar with previous and next buttons around a
 * month-and-year label, placed over a CalendarTable that holds the days and the current selection.
 * The table owns the current date and calls back onTableDateChanged and pickDate, while the
 * inherited date field keeps the date last chosen; the two differ while the user moves without
 * choosing. Most appearance properties delegate to the table, its inner JTable or the navigation
 * panel; the rest are plain fields of this class.
 */
package com.jp.comp.calendar;

import dev.util.CalendarUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;

/**
 * The calendar that a date picker opens: a month with buttons to the previous and
 * next month, and the days of the month in a calendar table.
 */
public class CalendarPopup extends AbstractCalendar
{
    protected Color weekendColor = Color.RED.darker();
    protected Color highlightColor = UIManager.getColor("Table.selectionBackground");
    protected Color todayColor = Color.RED;
    protected Color weekNumberColor = Color.GRAY;
    protected Color backgroundOverride;
    protected boolean weekendShown = true;
    protected boolean weekNumbersShown;
    protected boolean todayHighlighted = true;
    protected int daysShown = 42;

    protected final JPanel navigation = new JPanel(new BorderLayout());
    protected final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    protected final CalendarButton previousButton = new CalendarButton();
    protected final CalendarButton nextButton = new CalendarButton();
    protected final CalendarTable table;

    public CalendarPopup(Locale locale)
    {
        super.setLayout(new BorderLayout());
        // The locale is set before the table is built, since the table is given this popup while
        // it is constructed.
        this.locale = locale != null ? locale : Locale.getDefault();
        table = new CalendarTable(this);
        // Starts the chosen date at the table's initial date, so the chosen and current dates
        // agree until the user moves.
        date = table.getDate();
        previousButton.setText("<");
        nextButton.setText(">");
        previousButton.addActionListener(new MonthListener(-1));
        nextButton.addActionListener(new MonthListener(1));
        navigation.add(previousButton, BorderLayout.WEST);
        navigation.add(monthLabel, BorderLayout.CENTER);
        navigation.add(nextButton, BorderLayout.EAST);
        add(navigation, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        updateMonthLabel();
    }

    public Locale getLocale() { return locale != null ? locale : Locale.getDefault(); }

    public void setLocale(Locale locale)
    {
        Locale old = this.locale;
        this.locale = locale;
        // Refills the days and resets each column header from getColumnName, since the day names
        // depend on the locale; the header is then repainted to show them.
        table.fill();
        TableColumnModel columns = table.getTable().getColumnModel();
        for (int i = 0; i < columns.getColumnCount(); i++)
            columns.getColumn(i).setHeaderValue(table.getTable().getColumnName(i));
        table.getTable().getTableHeader().repaint();
        updateMonthLabel();
        // Listeners get the old locale, as onLocaleDateChanged expects.
        fireLocaleChanged(old, getCurrentDate());
    }

    /** The date chosen last. */
    public Date getDate() { return date; }

    /** Sets the chosen date and shows its month. */
    public void setDate(Date d)
    {
        // The time of day is cleared first, and date is then read back from the table, so it holds
        // whatever day the table settled on.
        table.setDate(CalendarUtil.clearTime(d));
        date = getCurrentDate();
    }

    /** The date selected in the table. */
    public Date getCurrentDate() { return table.getDate(); }

    /** The table moved to another day: a range validator, if any, may send it back. */
    void onTableDateChanged(Date from, Date to)
    {
        // Without validators every move is accepted; a rejected move puts the table back on the
        // from date and tells no listener.
        if (rangeValidators != null && !validateRange(this, from, to))
        {
            table.setDate(from);
            return;
        }
        updateMonthLabel();
        fireCurrentDateChanged();
    }

    /** Chooses the selected day: tells the calendar listeners, the component handler and the action listeners. */
    void pickDate(boolean doubleClick)
    {
        Date old = date;
        date = getCurrentDate();
        // Listeners see the old chosen date as from and the new one as to; the component handler
        // hears only of double clicks, and action listeners always get the command dateSelected.
        fireDateRangeChanged(old, date);
        if (doubleClick)
            fireComponentAction(this, date, table);
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "dateSelected"));
    }

    protected void updateMonthLabel()
    {
        // The label follows the table's current date, not the chosen one: the month name in the
        // popup's locale, then the year.
        Calendar c = Calendar.getInstance(getLocale());
        c.setTime(getCurrentDate());
        monthLabel.setText(CalendarUtil.getMonthName(c.get(Calendar.MONTH), getLocale()) + " " + c.get(Calendar.YEAR));
    }

    public void setBackground(Color bg)
    {
        super.setBackground(bg);
        // table is still null while the superclass constructor runs, which may call this override
        // before the field is assigned.
        if (table != null)
            table.setBackground(bg);
    }

    /**
     * Returns and sets the table's CalendarNavigator, which the month buttons also use.
     */
    public CalendarNavigator getPopupRenderer() { return table.getNavigator(); }

    public void setPopupRenderer(CalendarNavigator renderer) { table.setNavigator(renderer); }

    public ColorScheme getColorScheme() { return table.getRenderer(); }

    public void setColorScheme(ColorScheme colorScheme) { table.setRenderer(colorScheme); }

    public Color getSelectedColor() { return table.getTable().getSelectionBackground(); }

    public void setSelectedColor(Color color) { table.getTable().setSelectionBackground(color); }

    public Color getSelectionColor() { return getSelectedColor(); }

    public Color getWeekendColor() { return weekendColor; }

    /**
     * A colour change only needs a repaint.
     */
    public void setWeekendColor(Color color) { weekendColor = color; table.repaint(); }

    public boolean isWeekendShown() { return weekendShown; }

    /**
     * A refill, since this flag decides which days are built as marked.
     */
    public void setWeekendShown(boolean show) { weekendShown = show; table.fill(); }

    public boolean isWeekNumbersShown() { return weekNumbersShown; }

    /**
     * Like todayColor, weekNumberColor and daysShown, this is stored only; no refill or repaint is
     * triggered here.
     */
    public void setWeekNumbersShown(boolean show) { weekNumbersShown = show; }

    public Color getHeaderColor() { return table.getTable().getTableHeader().getBackground(); }

    public void setHeaderColor(Color color) { table.getTable().getTableHeader().setBackground(color); }

    public Color getGridColor() { return table.getTable().getGridColor(); }

    public void setGridColor(Color color) { table.getTable().setGridColor(color); }

    public Color getTodayColor() { return todayColor; }

    public void setTodayColor(Color color) { todayColor = color; }

    public boolean isHeaderVisible() { return table.getTable().getTableHeader().isVisible(); }

    public void setHeaderVisible(boolean visible) { table.getTable().getTableHeader().setVisible(visible); }

    /**
     * Reads only the horizontal lines, while the setter turns both line directions on or off
     * together.
     */
    public boolean isGridVisible() { return table.getTable().getShowHorizontalLines(); }

    public void setGridVisible(boolean visible) { table.getTable().setShowGrid(visible); }

    public boolean isTodayHighlighted() { return todayHighlighted; }

    /**
     * A refill, since this flag decides which day is built as highlighted.
     */
    public void setTodayHighlighted(boolean highlighted) { todayHighlighted = highlighted; table.fill(); }

    public boolean isNavigationVisible() { return navigation.isVisible(); }

    public void setNavigationVisible(boolean visible) { navigation.setVisible(visible); }

    public Color getBackgroundOverride() { return backgroundOverride; }

    public void setBackgroundOverride(Color color) { backgroundOverride = color; table.repaint(); }

    public Color getWeekNumberColor() { return weekNumberColor; }

    public void setWeekNumberColor(Color color) { weekNumberColor = color; }

    public Color getNavigationColor() { return navigation.getBackground(); }

    public void setNavigationColor(Color color) { navigation.setBackground(color); }

    public int getDaysShown() { return daysShown; }

    public void setDaysShown(int days) { daysShown = days; }

    public Color getHighlightColor() { return highlightColor; }

    public void setHighlightColor(Color color) { highlightColor = color; table.repaint(); }

    /**
     * These adapters map the listener methods onto the inherited component handler, range
     * validator and calendar action listener lists.
     */
    public void addDateListener(CalendarComponentListener l) { setComponentHandler(l); }

    public void removeDateListener(CalendarComponentListener l) { removeComponentHandler(l); }

    public void addActionListenerFor(RangeValidator target) { setRangeValidator(target); }

    public void removeActionListenerFor(RangeValidator target) { removeRangeValidator(target); }

    public void addActionListener(ActionListener l) { addCalendarActionListener(l); }

    public void removeActionListener(ActionListener l) { removeCalendarActionListener(l); }

    /** Moves the table by months. */
    class MonthListener implements ActionListener
    {
        final int months;

        MonthListener(int months)
        {
            this.months = months;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Field 1 is the month, as CalendarNavigator defines it; only the sign of months picks
            // the direction, so each click moves one month.
            if (months < 0)
                table.getNavigator().decrement(table, 1);
            else
                table.getNavigator().increment(table, 1);
        }
    }
}
