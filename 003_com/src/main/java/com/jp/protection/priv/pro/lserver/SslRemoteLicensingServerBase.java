/*
 * Exports a RemoteLicensingServer over RMI on the given port; with useSSL it uses the SSL client
 * and server socket factories, otherwise the null factories select RMI's default plain sockets.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class SslRemoteLicensingServerBase extends UnicastRemoteObject implements RemoteLicensingServer {

	protected SslRemoteLicensingServerBase(int port,boolean useSSL) throws RemoteException {
		super(port,
				useSSL?new RMISSLClientSocketFactory():null, 
				useSSL?new SslServerSocketFactory():null);
	}

}
