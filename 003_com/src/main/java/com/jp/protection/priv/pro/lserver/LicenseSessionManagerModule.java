package com.jp.protection.priv.pro.lserver;

import java.util.Map;

/**
 * Runs the server's licence session manager: sessions time out after timeout
 * milliseconds of inactivity, a checkout's lock timeout milliseconds after its checkout,
 * collected by the manager's cleanup thread.
 */
public class LicenseSessionManagerModule extends BasicLicensingServerModule
{
    /**
     * Milliseconds; 60 s by default.
     */
    protected long timeout = 60 * 1000;
    protected LicenseSessionManager licenseSessionManager;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        licenseSessionManager = new LicenseSessionManager(licensingServer);
        // The timeout is handed over at init only; setting it later does not change the manager.
        licenseSessionManager.setTimeout(timeout);
        return true;
    }

    @Override
    public void ready()
    {
        // Expired sessions are collected only once the server is ready, not from init on.
        licenseSessionManager.setCollectGarbage(true);
    }

    @Override
    public void release()
    {
        // Collection stops before the manager is released.
        licenseSessionManager.setCollectGarbage(false);
        licenseSessionManager.release();
        super.release();
    }

    public LicenseSessionManager getLicenseSessionManager()
    {
        return licenseSessionManager;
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
