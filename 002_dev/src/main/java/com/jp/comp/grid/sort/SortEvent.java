package com.jp.comp.grid.sort;

import java.util.EventObject;

/**
 * A new sort state of a column: 1 ascending, 2 descending, 3 unsorted. A single
 * sort replaces the other columns' sorting; otherwise (Shift) the column sorts after them.
 */
public class SortEvent extends EventObject
{
    protected int column;
    protected int sortState;
    protected boolean single;

    /**
     * column is a model index; sortState is 1, 2 or 3 as above.
     */
    public SortEvent(Object source, int column, int sortState, boolean single)
    {
        super(source);
        this.column = column;
        this.sortState = sortState;
        this.single = single;
    }

    /** The model index of the column. */
    public int getColumn() { return column; }

    public int getSortState() { return sortState; }

    /**
     * False when Shift added the column after the other columns' sorting.
     */
    public boolean isSingle() { return single; }
}
