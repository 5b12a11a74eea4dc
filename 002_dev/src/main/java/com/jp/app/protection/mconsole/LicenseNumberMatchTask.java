/*
 * Runnable that checks whether a statistics notification concerns the license whose session is
 * currently selected. If it does, it queues a statistics refresh.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseStatisticsNotification;

import dev.util.StringUtils;

import javax.swing.SwingUtilities;

/** Refreshes the statistics when the notification is for the shown license */
class LicenseNumberMatchTask
    implements Runnable
{
    LicenseNumberMatchTask( LicenseStatisticsPane aPane, Object aNotification )
    {
        pane = aPane;
        notification = aNotification;
    }

    public void run()
    {
        // The notification must be a LicenseStatisticsNotification or the cast fails. Its license
        // number is compared with the license number of the source's selected session.
        if ( StringUtils.equals( ( (LicenseStatisticsNotification) notification ).getLicenseNumber(),
                LicenseStatisticsPane.getSource( pane ).getSessionData().getLicenseNumber() ) ) {
            // The refresh is queued with invokeLater rather than run here, so it runs later on the
            // Swing event dispatch thread.
            SwingUtilities.invokeLater( new RefreshStatisticsTask( this ) );
        }
    }

    final LicenseStatisticsPane pane;
    final Object notification;
}
