package com.jp.protection.priv.pro.lserver;

import java.util.Map;

/**
 * A part of the licensing server, loaded from the config's module list: init with its
 * parameters, ready once all modules are loaded, preRelease and release at shutdown.
 */
public interface LicensingServerModule
{
    /**
     * Returning false, like throwing, drops the module; start fails only if the module is
     * mandatory.
     */
    public boolean init(LicensingServer licensingServer, Map initParams);

    public void ready();

    public void preRelease();

    public void release();
}
