/*
 * Exports a RemoteLicensingService over RMI on the given port; when useSSL is true it installs the
 * SSL client and server socket factories, otherwise null factories leave RMI on its default plain
 * sockets.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class SslRemoteLicensingServiceBase extends UnicastRemoteObject implements RemoteLicensingService {

	protected SslRemoteLicensingServiceBase(int port,boolean useSSL) throws RemoteException {
		super(port,
				useSSL?new RMISSLClientSocketFactory():null, 
				useSSL?new SslServerSocketFactory():null);
	}

}
