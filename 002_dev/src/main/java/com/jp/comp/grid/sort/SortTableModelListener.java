package com.jp.comp.grid.sort;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * When the table's columns change, gives the sorting header's columns their sort renderers.
 */
class SortTableModelListener implements TableModelListener
{
    private final SortingGridHeader header;

    SortTableModelListener(SortingGridHeader header)
    {
        this.header = header;
    }

    public void tableChanged(TableModelEvent e)
    {
        // HEADER_ROW marks a change of the table's structure; plain data changes keep the
        // renderers already set.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
            header.initRenderers();
    }
}
