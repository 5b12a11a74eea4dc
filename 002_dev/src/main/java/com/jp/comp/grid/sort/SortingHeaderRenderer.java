package com.jp.comp.grid.sort;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * The header renderer of a sortable column: the header's own renderer with a border
 * that paints the column's action icons and its sort arrow (state 1 ascending,
 * 2 descending, 3 unsorted).
 */
public class SortingHeaderRenderer implements TableCellRenderer
{
    public static boolean singlePass;

    /** The column's header actions (BasicAction), shown as 12 pixel icons before the arrow. */
    protected List actions = new ArrayList();
    /** Where the action icons were painted last, in header coordinates. */
    protected Rectangle actionBounds = new Rectangle();
    protected Icon ascendingIcon = new SortArrowIcon(true);
    protected Icon descendingIcon = new SortArrowIcon(false);
    /**
     * 3, unsorted, until a state is set.
     */
    protected int sortState = 3;
    protected boolean pressed;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The header's default renderer draws the text, so this header looks like the others and
        // only the border is added.
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
        // A pressed header is drawn as selected.
        Component c = renderer.getTableCellRendererComponent(table, value, isSelected || pressed, hasFocus, row, column);
        if (c instanceof JComponent)
        {
            Border border = ((JComponent) c).getBorder();
            // The component may still carry the border set on an earlier call. Unwrapping it keeps
            // borders from nesting on every paint.
            if (border instanceof SortHeaderBorder)
                border = ((SortHeaderBorder) border).fInnerBorder;
            // A missing border becomes an empty one, so the sort border always has an inner
            // border.
            SortHeaderBorder sortBorder = new SortHeaderBorder(this, border != null ? border : javax.swing.BorderFactory.createEmptyBorder());
            sortBorder.setSortState(sortState);
            ((JComponent) c).setBorder(sortBorder);
        }
        return c;
    }

    public int getSortState()
    {
        return sortState;
    }

    public void setSortState(int sortState)
    {
        this.sortState = sortState;
    }

    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }

    /** The number of visible actions. */
    public int getActionCount()
    {
        int count = 0;
        for (int i = 0; i < actions.size(); i++)
            if (((BasicAction) actions.get(i)).isVisible())
                count++;
        return count;
    }

    public boolean isInActionArea(Point p)
    {
        return actionBounds.contains(p);
    }

    /** The visible action whose icon is at a point of the header, or null. */
    public BasicAction getActionAt(Point p)
    {
        if (!isInActionArea(p))
            return null;
        // Icons are 12 pixels wide, so a point 30 pixels into the area gives index 2, the third
        // visible action.
        int index = (p.x - actionBounds.x) / 12;
        for (int i = 0; i < actions.size(); i++)
        {
            BasicAction action = (BasicAction) actions.get(i);
            // Hidden actions take no slot; index counts down over visible actions only.
            if (action.isVisible() && index-- == 0)
                return action;
        }
        return null;
    }

    public void setAscendingIcon(ImageIcon icon)
    {
        ascendingIcon = icon;
    }

    public void setDescendingIcon(ImageIcon icon)
    {
        descendingIcon = icon;
    }
}
