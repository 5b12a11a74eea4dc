/*
 * Reads and stores an entry's supplemental memory limit. Writes clamp zero or negative values to
 * 0, so a sum of -5 is stored as 0.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure11 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure11(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        return licenseentry.getSupplementalMemoryLimit();
    }

    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
        licenseentry.setSupplementalMemoryLimit(l <= 0L ? 0L : l);
    }
}
