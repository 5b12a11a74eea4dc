/*
 * Column model listener for a sorting header; it passes each added column, read from the event's
 * target index in the header's column model, to the header's initColumn.
 */
package com.jp.comp.grid.sort;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Gives each column added to a sorting header its sort renderer.
 */
class SortColumnModelListener implements TableColumnModelListener
{
    private final SortingGridHeader header;

    SortColumnModelListener(SortingGridHeader header)
    {
        this.header = header;
    }

    public void columnAdded(TableColumnModelEvent e)
    {
        header.initColumn(header.getColumnModel().getColumn(e.getToIndex()));
    }

    /**
     * Removals, moves, margin changes and selection changes need no work from this listener.
     */
    public void columnRemoved(TableColumnModelEvent e) { }

    public void columnMoved(TableColumnModelEvent e) { }

    public void columnMarginChanged(ChangeEvent e) { }

    public void columnSelectionChanged(ListSelectionEvent e) { }
}
