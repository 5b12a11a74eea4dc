/*
 * Connection pool dashboard whose new server connections connect over RMI with SSL client sockets
 * and whose connections are edited in a settings dialog. Each connection the superclass creates
 * gets an RMISSLClientSocketFactory. Edits are written back only when the dialog is confirmed.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

import javax.help.CSH;

import dev.gui.ActionDialog;
import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.RmiServerConnection;
import dev.kit.appshell.mconsole.ServerConnectionPool;
import dev.kit.appshell.mconsole.gui.ConnectionPoolDashboard;

class SecureConnectionProvider extends ConnectionPoolDashboard
{
    SecureConnectionProvider( ManagementConsoleFrame aManagementConsoleFrame,
    ServerConnectionPool aConnectionPool )
    {
        super( aConnectionPool );
        managementConsoleFrame = aManagementConsoleFrame;
    }

    @Override
    protected BasicServerConnection newServerConnection()
    {
        // Assumes the superclass creates RmiServerConnection instances; any other type throws
        // ClassCastException here.
        RmiServerConnection result = (RmiServerConnection) super.newServerConnection();
        result.setClientSocketFactory( new RMISSLClientSocketFactory() );
        return result;
    }

    /** Edits the settings in a dialog; a connection's new settings take effect at its next connect. */
    @Override
    protected boolean editServerConnection( BasicServerConnection aConnection )
    {
        ConnectionSettingsPane pane = new ConnectionSettingsPane( aConnection );
        // Ties the pane to the "servers" topic of JavaHelp context-sensitive help.
        CSH.setHelpIDString( pane, "servers" );
        // Any dialog result other than 1 counts as a cancel: the connection is left untouched and
        // false is returned.
        if ( ActionDialog.showDialog( this, "Licensing server", pane ) != 1 ) return false;
        pane.apply( aConnection );
        return true;
    }

    final ManagementConsoleFrame managementConsoleFrame;
}
