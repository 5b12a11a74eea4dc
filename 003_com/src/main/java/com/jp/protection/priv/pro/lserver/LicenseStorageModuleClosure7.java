/*
 * Reads and stores an entry's supplemental usage limit. Writes clamp values at or below 0 to 0
 * before narrowing to int, so a sum of -3 is stored as 0.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure7 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure7(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        return (long)licenseentry.getSupplementalUsageLimit();
    }

    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
        licenseentry.setSupplementalUsageLimit((int)(l <= 0L ? 0L : l));
    }
}
