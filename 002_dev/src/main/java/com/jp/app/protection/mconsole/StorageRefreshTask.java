/*
 * Runnable that asks the storage screen's context controller to refresh that screen.
 */
package com.jp.app.protection.mconsole;

class StorageRefreshTask implements Runnable
{
    StorageRefreshTask( LicenseStorageScreen aScreen )
    {
        screen = aScreen;
    }

    public void run()
    {
        LicenseStorageScreen.getContext( screen ).getController().refresh( screen );
    }

    final LicenseStorageScreen screen;
}
