package com.jp.comp.grid.sort;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the sorting header out again when its table is resized or shown.
 */
class SortComponentListener extends ComponentAdapter
{
    private final SortingGridHeader header;

    SortComponentListener(SortingGridHeader header)
    {
        this.header = header;
    }

    /**
     * A resize only lays the header out again. Showing the table gives every column its renderer
     * again.
     */
    public void componentResized(ComponentEvent e)
    {
        header.resizeAndRepaint();
    }

    public void componentShown(ComponentEvent e)
    {
        header.initRenderers();
    }
}
