/*
 * Reads and stores an entry's supplemental copy count. Writes narrow the long to int with no
 * clamping, unlike the memory, usage and CPU supplement providers, so a negative sum is stored as
 * negative.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure5 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure5(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        return (long)licenseentry.getSupplementalNumberCopies();
    }

    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
        licenseentry.setSupplementalNumberCopies((int)l);
    }
}
