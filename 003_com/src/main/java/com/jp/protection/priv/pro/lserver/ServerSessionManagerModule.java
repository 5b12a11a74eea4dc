package com.jp.protection.priv.pro.lserver;

import java.util.Map;

/**
 * Runs the session manager of the clients connected to the server's services:
 * a client session times out after timeout milliseconds of inactivity.
 */
public class ServerSessionManagerModule extends BasicLicensingServerModule
{
    /**
     * 60 * 1000 ms is one minute. setTimeout takes effect only before init, which copies the value
     * into the session manager.
     */
    protected long timeout = 60 * 1000;
    protected SessionManager sessionManager;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        sessionManager = new SessionManager(licensingServer);
        sessionManager.setTimeout(timeout);
        return true;
    }

    @Override
    public void ready()
    {
        // Expired sessions are collected only once the server is ready.
        sessionManager.setCollectGarbage(true);
    }

    @Override
    public void release()
    {
        // Collection stops before the manager is released, so no sweep runs during release.
        sessionManager.setCollectGarbage(false);
        sessionManager.release();
        super.release();
    }

    public SessionManager getSessionManager()
    {
        return sessionManager;
    }

    public long getTimeout()
    {
        return timeout;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }
}
