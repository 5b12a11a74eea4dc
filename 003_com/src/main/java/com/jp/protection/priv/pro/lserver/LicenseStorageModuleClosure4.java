/*
 * Supplies an entry's number of copies as a long. It takes the value from the module's License for
 * the entry when one exists and otherwise from the entry itself. setValue ignores writes.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure4 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure4(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        License license = module.getLicense(licenseentry);
        return license == null ? (long)licenseentry.getNumberCopies() : (long)license.getNumberCopies();
    }

    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
    }
}
