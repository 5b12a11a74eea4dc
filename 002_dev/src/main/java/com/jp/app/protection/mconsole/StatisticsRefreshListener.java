/*
 * Action listener that reloads the pane's statistics from the source the pane holds when the event
 * arrives. It makes the same call as RefreshStatisticsTask.
 */
package com.jp.app.protection.mconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatisticsRefreshListener implements ActionListener
{
    StatisticsRefreshListener( LicenseStatisticsPane aLicenseStatisticsPane )
    {
        licenseStatisticsPane = aLicenseStatisticsPane;
    }

    public void actionPerformed( ActionEvent e )
    {
        LicenseStatisticsPane.refreshStatistics( licenseStatisticsPane,
                LicenseStatisticsPane.getSource( licenseStatisticsPane ) );
    }

    final LicenseStatisticsPane licenseStatisticsPane;
}
