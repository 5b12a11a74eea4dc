package com.jp.protection.priv.pro.lserver;

import java.util.EventListener;

/**
 * Hears that the statistics of a licence number changed.
 */
public interface LicensingStatisticsListener extends EventListener
{
    /**
     * licenseNumber names the licence whose statistics changed; module is the module that reports
     * it.
     */
    public void licenseStatisticsChanged(LicensingStatisticsModule module, String licenseNumber);
}
