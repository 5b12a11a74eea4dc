/*
 * Transfer handler for the storage screen that only accepts drops. It offers no source actions,
 * and it hands both the import check and the import itself to the screen.
 */
package com.jp.app.protection.mconsole;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class StorageTransferHandler extends TransferHandler
{
    StorageTransferHandler( LicenseStorageScreen aScreen )
    {
        super();
        screen = aScreen;
    }

    /**
     * Returning NONE means nothing can be exported from the component through this handler.
     */
    @Override
    public int getSourceActions( JComponent aComponent )
    {
        return TransferHandler.NONE;
    }

    @Override
    public boolean canImport( JComponent aComponent, DataFlavor[] aTransferFlavors )
    {
        return screen.canImportFlavors( aComponent, aTransferFlavors );
    }

    @Override
    public boolean importData( JComponent aComponent, Transferable aTData )
    {
        return screen.importTransferable( aComponent, aTData );
    }

    final LicenseStorageScreen screen;
}
