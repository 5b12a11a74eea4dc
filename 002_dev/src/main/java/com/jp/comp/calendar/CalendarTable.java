/*
 * Shows one month as a six-by-seven table of CalendarItem cells, rebuilt by fill whenever setDate
 * stores a day. A date comes in through setDate, from selectCell, the navigator or the owner. It
 * is cut to its day, turned into items and a cell selection, and reported to the owning
 * CalendarPopup only when the day differs from the old one. Cells are painted by DayCellRenderer
 * through the replaceable ColorScheme, which reads the color getters here. Most of those colors
 * come from the owner.
 */
package com.jp.comp.calendar;

import dev.util.CalendarUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The days of one month of a calendar popup, six weeks of seven days; a day is
 * selected with the mouse or the keys, and chosen with a click or Enter.
 */
public class CalendarTable extends JPanel
{
    public static final Border TODAY_BORDER = new LineBorder(Color.RED);

    /** Set while the selection follows the date, so that the table's own selection calls are ignored. */
    boolean selectionHandled;
    boolean selectionLocked;

    protected final CalendarPopup owner;
    protected final CalendarJTable table = new CalendarJTable(this);
    /**
     * Filled by fill and indexed [row][column]. getItemAt and the model read it without bounds
     * checks, so a row must be 0 to 5 and a column 0 to 6.
     */
    protected final CalendarItem[][] items = new CalendarItem[6][7];
    /**
     * Kept without a time of day so that the equals checks in fill and setDate compare whole days.
     */
    protected Date date = CalendarUtil.clearTime(new Date());
    protected CalendarNavigator navigator = new DayNavigator();
    protected ColorScheme renderer = CalendarCellRenderer.getInstance();

    public CalendarTable(CalendarPopup owner)
    {
        super(new BorderLayout());
        this.owner = owner;
        table.setModel(new DaysModel());
        table.setDefaultRenderer(Object.class, new DayCellRenderer());
        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        table.setRowHeight(18);
        for (int column = 0; column < 7; column++)
            table.getColumnModel().getColumn(column).setPreferredWidth(30);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.addMouseListener(new ClickHandler());
        table.addMouseWheelListener(new CalendarWheelListener(this));
        // The table sits in the panel directly rather than in a scroll pane, so its header must be
        // added at the top by hand.
        add(table.getTableHeader(), BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        // Builds the items for today's month, so the table is never shown empty.
        fill();
    }

    public JTable getTable() { return table; }

    public Date getDate() { return date; }

    /** Shows the month of the date with the date selected. */
    public void setDate(Date newDate)
    {
        Date old = date;
        date = CalendarUtil.clearTime(newDate);
        // Refills even when the day is unchanged, which also restores the cell selection. The
        // owner is told only of a real change, with the old day first.
        fill();
        if (!date.equals(old))
            owner.onTableDateChanged(old, date);
    }

    public CalendarItem getItemAt(int row, int column) { return items[row][column]; }

    public CalendarNavigator getNavigator() { return navigator; }

    public void setNavigator(CalendarNavigator navigator) { this.navigator = navigator; }

    public ColorScheme getRenderer() { return renderer; }

    public void setRenderer(ColorScheme renderer)
    {
        this.renderer = renderer;
        table.repaint();
    }

    public boolean isSelectable() { return owner.isSelectable(); }

    /** Selects the day of a cell: called by the table on a click or a key (mode 0 row, 1 column, 2 both changed). */
    void selectCell(int row, int column, int mode)
    {
        if (!isEnabled() || !isSelectable())
            return;
        CalendarItem item = getItemAt(row, column);
        // Whatever the mode, the cell's own date becomes the date. A cell of a neighbouring month
        // therefore moves the table to that month.
        setDate(item.getDate());
    }

    public Color getDayForeground() { return owner.getForeground(); }

    public Color getDayBackground()
    {
        // The owner's override wins; without one, the panel's own background is used.
        return owner.getBackgroundOverride() != null ? owner.getBackgroundOverride() : getBackground();
    }

    public Color getMarkedForeground() { return owner.getWeekendColor(); }

    public Color getMarkedBackground() { return getDayBackground(); }

    public Color getMarkedHighlightForeground() { return owner.getWeekendColor(); }

    public Color getMarkedHighlightBackground() { return owner.getHighlightColor(); }

    /** Fills the cells with the weeks of the date's month and selects the date's cell. */
    protected void fill()
    {
        Locale locale = owner.getLocale();
        Calendar c = Calendar.getInstance(locale);
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts at the week start that CalendarUtil gives for the first of the month, so
        // the first row can hold days of the previous month.
        c = CalendarUtil.getWeekStart(c);
        Date today = CalendarUtil.clearTime(new Date());
        int selectedRow = 0, selectedColumn = 0;
        // All 42 cells are always built. At most six week rows touch one month, and the remaining
        // cells hold days of the neighbouring months.
        for (int row = 0; row < 6; row++)
            for (int column = 0; column < 7; column++)
            {
                Date day = c.getTime();
                // 0 marks a day of the shown month, -1 a day before it and 1 a day after it. With
                // a date in March, a 27 February cell gets -1 and a 2 April cell gets 1.
                int offset = c.get(Calendar.MONTH) == month ? 0 : c.getTime().before(date) ? -1 : 1;
                int weekDay = c.get(Calendar.DAY_OF_WEEK);
                boolean isToday = day.equals(today);
                // A day is marked as a weekend only when the owner shows weekends and the day is a
                // Saturday or Sunday. It is highlighted only when it is today and the owner
                // highlights today.
                items[row][column] = new CalendarItem(day, c.get(Calendar.DAY_OF_MONTH), offset, isToday,
                        owner.isWeekendShown() && (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY),
                        isToday && owner.isTodayHighlighted());
                // If no cell matches the date, the selection stays at cell 0,0.
                if (day.equals(date))
                {
                    selectedRow = row;
                    selectedColumn = column;
                }
                c.add(Calendar.DATE, 1);
            }
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
        // With cell selection on, the selected cell is where the selected row and the selected
        // column meet, so both models are set.
        table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
        table.getColumnModel().getSelectionModel().setSelectionInterval(selectedColumn, selectedColumn);
    }

    /** The six weeks, with the names of the week days as column names. */
    class DaysModel extends AbstractTableModel
    {
        public int getRowCount() { return 6; }

        public int getColumnCount() { return 7; }

        public Object getValueAt(int row, int column) { return items[row][column]; }

        public String getColumnName(int column)
        {
            Calendar c = Calendar.getInstance(owner.getLocale());
            // Turns the column into a Calendar day constant counted from the locale's first day of
            // the week. With Monday (2) first, column 0 gives (1+0)%7+1 = 2, Monday, and column 6
            // gives (1+6)%7+1 = 1, Sunday.
            int day = (c.getFirstDayOfWeek() - 1 + column) % 7 + 1;
            return CalendarUtil.getWeekName(day, owner.getLocale());
        }
    }

    /** Paints a day with the table's color scheme. */
    class DayCellRenderer implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            return renderer.getTableCellRendererComponent(CalendarTable.this, (CalendarItem) value, isSelected, hasFocus);
        }
    }

    /** A click on a day chooses it. */
    class ClickHandler extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            // rowAtPoint is -1 for a point below the last row, so such clicks choose nothing. More
            // than one click passes true to pickDate.
            if (isEnabled() && isSelectable() && table.rowAtPoint(e.getPoint()) != -1)
                owner.pickDate(e.getClickCount() > 1);
        }
    }
}
