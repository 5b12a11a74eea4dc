/*
 * Remote entry object that hands out one service per client: each call checks the request against
 * the GET_SERVICE access list, opens a server session for it and exports a new RmiLicensingService
 * with this server's port and SSL setting.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * The licensing server as its RMI registry holds it: opens a service session for each
 * client that its access list allows.
 */
public class RmiLicensingServer extends SslRemoteLicensingServerBase
{
    private static final long serialVersionUID = 1L;

    protected transient LicensingServer licensingServer;
    protected int port;
    protected boolean useSSL;

    public RmiLicensingServer(LicensingServer licensingServer, int port, boolean useSSL) throws RemoteException
    {
        super(port, useSSL);
        this.licensingServer = licensingServer;
        this.port = port;
        this.useSSL = useSSL;
    }

    public RemoteLicensingService getLicensingService(Map<String, String> request) throws RemoteException
    {
        // The context has no licence data here, so the access list can test only the request's
        // attributes.
        if (!licensingServer.getLicenseServerRules().isAccessAllowed(LicensingServerRulesModule.REQUEST_GET_SERVICE,
                RmiLicensingService.createContext(request, null)))
            throw new SecurityException("The licensing server's access list denies the access");
        // A session is created only after the access check, so a denied client leaves no session
        // behind.
        SessionManager.Session session = licensingServer.getServerSessionManager().createSession(request);
        return new RmiLicensingService(licensingServer, session, port, useSSL);
    }
}
