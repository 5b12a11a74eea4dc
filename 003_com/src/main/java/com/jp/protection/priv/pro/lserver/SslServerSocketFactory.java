package com.jp.protection.priv.pro.lserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ssl.SSLServerSocketFactory;

/**
 * RMI server sockets over SSL, with the key store of the javax.net.ssl system properties,
 * bound to the server's configured host name when there is one. All instances are equal,
 * so the objects exported on one port share it.
 */
public class SslServerSocketFactory implements RMIServerSocketFactory
{
    public ServerSocket createServerSocket(int port) throws IOException
    {
        // Key material comes from the JDK's default SSL factory. A backlog of 0 means the
        // implementation's default.
        return SSLServerSocketFactory.getDefault().createServerSocket(port, 0, LicensingServer.getBindAddress());
    }

    @Override
    public boolean equals(Object object)
    {
        // RMI can share one port between exports only when their factories are equal, so equality
        // goes by type alone.
        return object instanceof SslServerSocketFactory;
    }

    @Override
    public int hashCode()
    {
        return SslServerSocketFactory.class.hashCode();
    }
}
