/*
 * Transfer handler for a side bar page that accepts every import check, whatever data flavors are
 * offered.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class SideBarPageTransferHandler extends TransferHandler
{
    SideBarPageTransferHandler(SideBarPage pg)
    {
        super();
        page = pg;
    }

    public boolean canImport(JComponent dropTarget, DataFlavor flavors[])
    {
        return true;
    }

    final SideBarPage page;
}
