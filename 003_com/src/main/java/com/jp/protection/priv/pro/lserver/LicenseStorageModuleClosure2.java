package com.jp.protection.priv.pro.lserver;

import java.util.TimerTask;

class LicenseStorageModuleClosure2 extends TimerTask
{

    /**
     * Instance of the parent class.
     */
    final LicenseStorageModule module;

    /**
     * Creates the reload task for the given module.
     * 
     * @param module
     */
    LicenseStorageModuleClosure2(LicenseStorageModule module)
    {
        this.module = module;
    }

    /**
     * Reloads the module's licenses.
     */
    @Override
    public void run()
    {
        module.reloadAll();
    }
}
