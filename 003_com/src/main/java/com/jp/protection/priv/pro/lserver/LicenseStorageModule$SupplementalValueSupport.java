/*
 * Caches, per license number, one limit read from the entry and a total that adds the supplement
 * contributed by other entries. valueProvider reads an entry's own value, and supplementalProvider
 * stores the summed supplement on the entry itself. calculateSupplementalValue must run before
 * getTotalValue can see current supplements, and it empties both caches so later lookups rescan
 * storage. All three public methods are synchronized on the instance, so cache reads never
 * interleave with a recalculation.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

class LicenseStorageModule$SupplementalValueSupport
{
    final LicenseStorageModule licenseModule;
    private LicenseStorageModule$PropertyValueProvider valueProvider;
    private LicenseStorageModule$PropertyValueProvider supplementalProvider;
    /**
     * Maps license number to own value; a number with no matching entry is never stored, so each
     * lookup for it rescans storage and yields 0.
     */
    private HashMap<String, Long> valueCache;
    /**
     * Maps license number to own value plus supplement; calculateSupplementalValue empties it.
     */
    private HashMap<String, Long> totalValueCache;

    public LicenseStorageModule$SupplementalValueSupport(LicenseStorageModule licensestoragemodule, LicenseStorageModule$PropertyValueProvider propertyvalueprovider, LicenseStorageModule$PropertyValueProvider propertyvalueprovider1)
    {
        this.licenseModule = licensestoragemodule;
        this.valueCache = new HashMap<>();
        this.totalValueCache = new HashMap<>();
        this.valueProvider = propertyvalueprovider;
        this.supplementalProvider = propertyvalueprovider1;
    }

    /**
     * Scans every entry under the root recursively, takes the first whose license number matches,
     * caches its value and returns it, or 0 when nothing matches.
     */
    public synchronized long getValue(String s)
    {
        boolean flag = LicensingServer.alternateFlow;
        long l = 0L;
        if (valueCache.containsKey(s))
        {
            l = valueCache.get(s).longValue();
            if(!flag)
                return l;
        }
        for (Iterator iterator = licenseModule.getLicenseStorage().getLicenseEntries("/", true).iterator(); iterator.hasNext();)
        {
            LicenseStorage.LicenseEntry licenseentry = (LicenseStorage.LicenseEntry)iterator.next();
            if (StringUtils.equals(licenseentry.getLicenseNumber(), s))
            {
                l = valueProvider.getValue(licenseentry);
                valueCache.put(s, l);
                if(!flag)
                    break;
            }
            if(flag)
                break;
        }

        return l;
    }

    public synchronized long getTotalValue(String s)
    {
        boolean flag = LicensingServer.alternateFlow;
        long l = 0L;
        if (totalValueCache.containsKey(s))
        {
            l = totalValueCache.get(s).longValue();
            if(!flag)
                return l;
        }
        for (Iterator iterator = licenseModule.getLicenseStorage().getLicenseEntries("/", true).iterator(); iterator.hasNext();)
        {
            LicenseStorage.LicenseEntry licenseentry = (LicenseStorage.LicenseEntry)iterator.next();
            if (StringUtils.equals(licenseentry.getLicenseNumber(), s))
            {
                long l1 = valueProvider.getValue(licenseentry);
                // A value of -1 or below is kept as is and not combined with the supplement; for
                // example, own 5 with supplement 3 gives 8, while own -1 gives -1.
                l = l1 <= -1L ? l1 : l1 + supplementalProvider.getValue(licenseentry);
                totalValueCache.put(s, l);
                if(!flag)
                    break;
            }
            if(flag)
                break;
        }

        return l;
    }

    public synchronized void calculateSupplementalValue()
    {
        boolean flag = LicensingServer.alternateFlow;
        valueCache.clear();
        totalValueCache.clear();
        Iterator iterator = licenseModule.getLicenseStorage().getLicenseEntries("/", true).iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            LicenseStorage.LicenseEntry licenseentry = (LicenseStorage.LicenseEntry)iterator.next();
            // Every entry's stored supplement is reset to 0 first, so repeated runs do not keep
            // adding to earlier sums.
            supplementalProvider.setValue(licenseentry, 0L);
            // Entries that are themselves supplemental get nothing summed and keep a supplement of
            // 0.
            if (!licenseentry.isSupplemental() || flag)
            {
                // Sum the values of all valid entries that supplement this one
                Iterator iterator1 = licenseModule.getLicenseStorage().getLicenseEntries("/", true).iterator();
                do
                {
                    if (!iterator1.hasNext())
                        break;
                    LicenseStorage.LicenseEntry licenseentry1 = (LicenseStorage.LicenseEntry)iterator1.next();
                    // Only other, valid entries that declare themselves supplemental for this one
                    // contribute, and each adds its own value rather than its total. The nested
                    // scan visits every pair of entries.
                    if (licenseentry != licenseentry1 && licenseentry1.isSupplementalFor(licenseentry) && licenseentry1.isValid())
                        supplementalProvider.setValue(licenseentry, supplementalProvider.getValue(licenseentry) + valueProvider.getValue(licenseentry1));
                }
                while(!flag);
            }
        }
        while(!flag);
    }

}
