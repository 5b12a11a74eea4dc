/*
 * Supplies an entry's usage limit. With a License, it adds the grace period to the license's limit
 * and counts a grace period of -1 or below as 0: limit 100 with grace 10 gives 110, and with grace
 * -1 gives 100. Without a License, the entry's own limit is used.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure6 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure6(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        License license = module.getLicense(licenseentry);
        return license == null ? (long)licenseentry.getUsageLimit() : (long)(license.getUsageLimit() + (license.getUsageGracePeriod() <= -1 ? 0 : license.getUsageGracePeriod()));
    }

    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
    }
}
