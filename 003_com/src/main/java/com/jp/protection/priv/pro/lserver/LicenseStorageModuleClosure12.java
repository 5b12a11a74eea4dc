/*
 * File filter that accepts directories, so a recursive listing can descend into them. It also
 * accepts files whose lowercased name ends with one of the module's license extensions and that
 * isLicenseFile accepts.
 */
package com.jp.protection.priv.pro.lserver;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;

class LicenseStorageModuleClosure12 implements FileFilter
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure12(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    public boolean accept(File file)
    {
        boolean flag = LicensingServer.alternateFlow;
        boolean flag1 = file.isDirectory();
        if (!flag1)
        {
            for (Iterator iterator = module.licenseFileExtensions.iterator(); iterator.hasNext();)
            {
                String s = (String)iterator.next();
                // Only the file name is lowercased, so extensions in the list must be lowercase to
                // match; for example, a.LIC matches .lic.
                flag1 = file.getName().toLowerCase().endsWith(s) && module.isLicenseFile(file);
                if (flag1 && !flag || flag)
                {
                    return flag1;
                }
            }
        }
        return flag1;
    }
}
