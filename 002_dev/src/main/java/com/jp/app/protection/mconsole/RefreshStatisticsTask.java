/*
 * Runnable that reloads statistics in its parent task's pane, using the source that pane returns
 * when the task runs.
 */
package com.jp.app.protection.mconsole;

/** Reloads the statistics for this license */
class RefreshStatisticsTask
    implements Runnable
{
    RefreshStatisticsTask( LicenseNumberMatchTask aLicenseNumberMatchTask )
    {
        parent = aLicenseNumberMatchTask;
    }

    public void run()
    {
        LicenseStatisticsPane.refreshStatistics( parent.pane, LicenseStatisticsPane.getSource( parent.pane ) );
    }

    final LicenseNumberMatchTask parent;
}
