package com.jp.comp.grid.sort;

import java.util.EventListener;

/**
 * Listens to the sort state that the clicks on a sorting header set.
 */
public interface SortListener extends EventListener
{
    /**
     * The event carries the column's model index and its new state.
     */
    public void sortStateChanged(SortEvent e);
}
