/*
 * Renders one day cell of a CalendarTable by reconfiguring a single shared JLabel on each call.
 * Each call first resets the label to the table's font, colors and border, then applies normal or
 * marked colors, then selection colors and border, then the bold today style, so each later step
 * overrides the earlier ones. Cells with a nonzero month offset are shown blank unless the table
 * is selectable. The bold font is cached statically and cleared in updateUI.
 */
package com.jp.comp.calendar;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class CalendarCellRenderer extends JLabel implements ColorScheme {
    // Class Fields

    private static final String borderKey = decode("\004^R32~Y_<\"#|U3;\030VW7;9XX+\025?MT:%");

    static {
        UIManager.addPropertyChangeListener(new PropertyNameListener());
    }

    /**
     * A one-pixel right inset keeps the right-aligned day numbers off the cell edge.
     */
    protected final static Border normalBorder = new EmptyBorder(0, 0, 0, 1);

    protected final static Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

    /**
     * Every caller gets this same label, so the returned component must be painted before the next
     * render call reconfigures it.
     */
    protected final static CalendarCellRenderer instance = new CalendarCellRenderer();

    protected static Font boldFont = null;

    // Class Methods

    public static CalendarCellRenderer getInstance() {
        return instance;
    }

    // Decodes an XOR-obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Constructors

    public CalendarCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.RIGHT);
        setHorizontalTextPosition(SwingConstants.CENTER);
    }

    // Instance Methods

    public Component getTableCellRendererComponent(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        // The label is reused, so the tooltip, icon, font, colors and border from the previous
        // cell must be cleared first or they would carry over.
        resetStyle(t, item, selected, focused);

        if (shouldRender(t, item, selected, focused)) {
            setText(item.toString());

            // The two branches are exclusive: an item gets either the normal or the marked colors,
            // never both.
            if (!item.isMarked()) {
                applyNormalStyle(t, item, selected, focused);
            }

            if (item.isMarked()) {
                applyMarkedStyle(t, item, selected, focused);
            }

            // Selection is applied after the mark colors, so a selected marked day shows the
            // table's selection colors.
            if (selected) {
                applySelectionStyle(t, item, selected, focused);
            }

            // Today's style runs last, so its bold font and TODAY_BORDER replace any selection or
            // focus border.
            if (item.isToday()) {
                applyTodayStyle(t, item, selected, focused);
                if (AbstractCalendar.abortFlag) {
                    setText("");
                }
            }
        } else {
            // Text is cleared, but the colors and border from resetStyle still paint the empty
            // cell.
            setText("");
        }

        return this;
    }

    protected void resetStyle(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        setToolTipText(null);
        setIcon(null);
        setFont(t.getTable().getFont());
        setForeground(t.getForeground());
        setBackground(t.getBackground());
        setBorder(normalBorder);
    }

    protected boolean shouldRender(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        // Equivalent to offset == 0 or a selectable table; for example, an offset of -1 on a
        // non-selectable table gives false and a blank cell.
        return (item.getMonthOffset() == 0) || ((item.getMonthOffset() != 0) && (t.isSelectable()));
    }

    protected void applyTodayStyle(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        // The bold font is derived once from the font of the first table rendered and shared by
        // all tables until updateUI clears it.
        if (boldFont == null) {
            boldFont = t.getTable().getFont().deriveFont(Font.BOLD);
        }

        setFont(boldFont);
        setBorder(CalendarTable.TODAY_BORDER);
    }

    protected void applySelectionStyle(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        setForeground(t.getTable().getSelectionForeground());
        setBackground(t.getTable().getSelectionBackground());

        if (focused) {
            // The focus border comes from the UI defaults under borderKey, wrapped with a
            // zero-width inner border.
            setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder(borderKey), emptyBorder));
            if (!AbstractCalendar.abortFlag) {
                return;
            }
        }

        // Reached for selected cells without focus, restoring the plain border.
        setBorder(normalBorder);
    }

    protected void applyNormalStyle(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        // Highlighted unmarked days keep the table foreground and background set by resetStyle.
        if (!item.isHighlighted()) {
            setForeground(t.getDayForeground());
            setBackground(t.getDayBackground());
        }
    }

    protected void applyMarkedStyle(CalendarTable t, CalendarItem item, boolean selected, boolean focused) {
        // A highlighted marked day gets the highlight pair, and the early return stops the plain
        // marked colors below from overriding it.
        if (item.isHighlighted()) {
            setForeground(t.getMarkedHighlightForeground());
            setBackground(t.getMarkedHighlightBackground());
            if (!AbstractCalendar.abortFlag) {
                return;
            }
        }

        setForeground(t.getMarkedForeground());
        setBackground(t.getMarkedBackground());
    }

    public void updateUI() {
        super.updateUI();

        // Dropping the cache makes the next today cell derive its bold font from the font of the
        // new look and feel.
        boldFont = null;
    }
}
