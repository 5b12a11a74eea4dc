/*
 * Reads and stores an entry's supplemental CPU limit. Writes clamp zero or negative values to 0
 * and then narrow the long to int for storage.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure9 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure9(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        return (long)licenseentry.getSupplementalCPULimit();
    }

    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
        licenseentry.setSupplementalCPULimit((int)(l <= 0L ? 0L : l));
    }
}
