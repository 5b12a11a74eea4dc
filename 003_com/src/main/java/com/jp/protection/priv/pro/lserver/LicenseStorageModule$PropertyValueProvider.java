/*
 * Reads and writes one long-valued property of a license entry, so one algorithm can serve several
 * different limits.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

interface LicenseStorageModule$PropertyValueProvider
{

    public abstract long getValue(LicenseStorage.LicenseEntry licenseentry);

    public abstract void setValue(LicenseStorage.LicenseEntry licenseentry, long l);
}
