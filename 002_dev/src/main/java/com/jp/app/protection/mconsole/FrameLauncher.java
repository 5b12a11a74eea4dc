/*
 * Runnable that creates a new ManagementConsoleFrame and makes it visible.
 */
package com.jp.app.protection.mconsole;

class FrameLauncher implements Runnable
{
    FrameLauncher( ManagementConsoleMain aManagementConsoleMain )
    {
        managementConsoleMain = aManagementConsoleMain;
    }

    public void run()
    {
        // Any Throwable from building or showing the frame is caught and printed, so it does not
        // propagate to the thread running this task.
        try {
            ( new ManagementConsoleFrame() ).setVisible( true );
        } catch ( Throwable ex ) {
            ex.printStackTrace();
        }
    }

    final ManagementConsoleMain managementConsoleMain;
}
