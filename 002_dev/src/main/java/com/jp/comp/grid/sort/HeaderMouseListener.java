package com.jp.comp.grid.sort;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the presses and releases of the mouse on a sorting header to it.
 */
class HeaderMouseListener extends MouseAdapter
{
    private final SortingGridHeader header;

    HeaderMouseListener(SortingGridHeader header)
    {
        this.header = header;
    }

    public void mousePressed(MouseEvent e)
    {
        // Other buttons are ignored, so only a left click presses or releases the header.
        if (e.getButton() == MouseEvent.BUTTON1)
            header.onMousePressed(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.getButton() == MouseEvent.BUTTON1)
            header.onMouseReleased(e);
    }
}
