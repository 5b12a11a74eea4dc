/*
 * Runnable that calls refresh on the given LicenseSessionViewPane when run.
 */
package com.jp.app.protection.mconsole;

class RefreshTask
    implements Runnable
{
    RefreshTask( LicenseSessionViewPane aDashboard )
    {
        dashboard = aDashboard;
    }

    public void run()
    {
        dashboard.refresh();
    }

    final LicenseSessionViewPane dashboard;
}
