/*
 * Forwards action events from the checkbox to the connection settings pane's
 * chkFetchUsers_actionPerformed handler and passes the event through unchanged.
 */
package com.jp.app.protection.mconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoked after the fetch users checkbox is clicked.
 */
class FetchUsersListener implements ActionListener
{
    FetchUsersListener( ConnectionSettingsPane aConnectionSettingsPane )
    {
        connectionSettingsPane = aConnectionSettingsPane;
    }

    public void actionPerformed( ActionEvent e )
    {
        connectionSettingsPane.chkFetchUsers_actionPerformed( e );
    }

    final ConnectionSettingsPane connectionSettingsPane;
}
