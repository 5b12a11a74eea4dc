package dev.gui.table;

import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * This BasicScrollPaneUI class keeps the linked viewport of a
 * TableScrollPane aligned with the ColumnHeader of the table.
 */
public class ColumnHeaderSyncScrollPaneUI extends BasicScrollPaneUI {

    /**
     * Synchronize the linked viewport position with the column header position.
     *
     */
    protected void syncScrollPaneWithViewport() {
        // Runs first so the column header has its new position before it is copied.
        super.syncScrollPaneWithViewport();

        JViewport columnheader = scrollpane.getColumnHeader();
        if (columnheader != null
            && scrollpane instanceof TableScrollPane) {

            JViewport tableviewport = ((TableScrollPane)scrollpane).getLinkedViewport();
            if(tableviewport != null){
                // Copies both x and y, so the linked viewport follows the header exactly. Skipped
                // when either viewport is missing.
                tableviewport.setViewPosition(columnheader.getViewPosition());
            }
        }
    }
    
}
