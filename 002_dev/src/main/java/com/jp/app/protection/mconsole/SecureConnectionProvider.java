package com.jp.app.protection.mconsole;

import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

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
        RmiServerConnection result = (RmiServerConnection) super.newServerConnection();
        result.setClientSocketFactory( new RMISSLClientSocketFactory() );
        return result;
    }

    final ManagementConsoleFrame managementConsoleFrame;
}
