package com.jp.protection.priv.pro.lserver.mx;

/**
 * Tells that the statistics of a licence changed.
 */
public interface LicenseStatisticsNotification
{
    /**
     * The licence is named by its number, as getLicenseStatistics takes it.
     */
    public String getLicenseNumber();
}
