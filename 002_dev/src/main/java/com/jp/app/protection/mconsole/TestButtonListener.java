/*
 * Forwards action events to the connection settings pane's btnTest_actionPerformed handler and
 * passes the event through unchanged.
 */
package com.jp.app.protection.mconsole;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestButtonListener implements ActionListener
{
    TestButtonListener( ConnectionSettingsPane aConnectionSettingsPane )
    {
        connectionSettingsPane = aConnectionSettingsPane;
    }

    public void actionPerformed( ActionEvent e )
    {
        connectionSettingsPane.btnTest_actionPerformed( e );
    }

    final ConnectionSettingsPane connectionSettingsPane;
}
