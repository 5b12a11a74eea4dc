/*
 * Comparator that orders license entries by issue date, negating the comparison result to reverse
 * the natural order of the dates.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.util.Comparator;

class LicenseStorageModuleClosure3 implements Comparator<LicenseStorage.LicenseEntry>
{
    final LicenseStorageModule module;

    LicenseStorageModuleClosure3(LicenseStorageModule licensestoragemodule)
    {
        module = licensestoragemodule;
    }

    // Orders entries by issue date, newest first; entries without a date come last.
    public int compare(LicenseStorage.LicenseEntry licenseentry, LicenseStorage.LicenseEntry licenseentry1)
    {
        boolean flag = LicensingServer.alternateFlow;
        int i = 0;
        // Dates are compared by reference, so two distinct date objects holding the same time
        // still reach compareTo, which returns 0. Two null dates give 0.
        if (licenseentry.getLicenseIssueDate() != licenseentry1.getLicenseIssueDate())
        {
            // A null first date sets -1, which is returned negated as 1, so that entry sorts after
            // the other.
            if (licenseentry.getLicenseIssueDate() == null)
            {
                i = -1;
                if (!flag)
                    return (-1 * i);
            }
            if (licenseentry1.getLicenseIssueDate() == null)
            {
                i = 1;
                if (flag)
                    i = licenseentry.getLicenseIssueDate().compareTo(licenseentry1.getLicenseIssueDate());
            }
            else
            {
                i = licenseentry.getLicenseIssueDate().compareTo(licenseentry1.getLicenseIssueDate());
            }
        }
        return (-1 * i);
    }
}
