/*
 * Supplies an entry's CPU limit. It reads the limit from the module's License for that entry when
 * one exists and otherwise from the entry's stored value. setValue is empty, so the provider only
 * reads.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.ls.LicenseStorage;

class LicenseStorageModuleClosure8 implements LicenseStorageModule$PropertyValueProvider
{
    final LicenseStorageModule module;
    
    LicenseStorageModuleClosure8(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }
    
    public long getValue(LicenseStorage.LicenseEntry licenseentry)
    {
        License license = module.getLicense(licenseentry);
        return license == null ? (long)licenseentry.getCPULimit() : (long)license.getCPULimit();
    }
    
    public void setValue(LicenseStorage.LicenseEntry licenseentry, long l)
    {
    }
    
}
