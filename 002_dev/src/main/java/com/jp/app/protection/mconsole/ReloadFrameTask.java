/*
 * Runnable that calls reload on the given ManagementConsoleFrame when run.
 */
package com.jp.app.protection.mconsole;

class ReloadFrameTask
    implements Runnable
{
    ReloadFrameTask( ManagementConsoleFrame aManagementConsoleFrame )
    {
        managementConsoleFrame = aManagementConsoleFrame;
    }

    public void run()
    {
        managementConsoleFrame.reload();
    }

    final ManagementConsoleFrame managementConsoleFrame;
}
