package com.jp.protection.priv.pro.lserver.mx;

import java.io.Serializable;
import java.util.Map;

/**
 * The licensing server's statistics: request counts, licence statistics, upgrade advice
 * and the downloadable CSV reports. A scope is a day offset from today (0 today, -6 the
 * last 7 days) or Integer.MAX_VALUE for all days.
 */
public interface StatisticsMBean
{
    /**
     * statisticsDescriptorId is the getID of one of getDownloadableStatisticsDescriptors.
     */
    public byte[] downloadStatistics(int scope, String statisticsDescriptorId);

    public DownloadableStatisticsDescriptor[] getDownloadableStatisticsDescriptors();

    public Map<String, LicenseUpgradeInfo> getLicensesUpgradeInfo();

    public String[] getLicenseNumbersSuggestedForUpgrade();

    public LicenseStatistics getLicenseStatistics(LicenseStatistics.LicenseStatisticsType type, String licenseNumber);

    public int getRequestsSucceededCount(int scope);

    public int getRequestsFailedCount(int scope);

    public int getRequestsErrorsCount(int scope);

    public int getMaxLicenseSessionCount(int scope);

    public int getActiveLicenseSessionCount();

    /** A report the server offers for download. */
    public static interface DownloadableStatisticsDescriptor extends Serializable
    {
        public String getID();

        public String getName();

        public String getDescription();

        /** @return the report's file name, a MessageFormat pattern whose {0} is the download date */
        public String getFileName();
    }

    /**
     * Ordinals run from Unlikely 0 to Certainly 4 and valueOf(int) maps back by them, so
     * reordering would change stored or sent values; new values go at the end.
     */
    public static enum LicenseUpgradeNeed
    {
        Unlikely, Even, Likely, HighlyLikely, Certainly;

        public static LicenseUpgradeNeed valueOf(int ordinal)
        {
            // An ordinal outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            return values()[ordinal];
        }
    }

    /** The upgrade advice for a licence: the need, the average utilization in percent and whether requests were refused. */
    public static class LicenseUpgradeInfo implements Serializable
    {
        public static final long serialVersionUID = 1L;

        protected LicenseUpgradeNeed licenseUpgradeNeed;
        protected int utilization;
        protected boolean overflow;

        public LicenseUpgradeInfo(LicenseUpgradeNeed licenseUpgradeNeed, int utilization, boolean overflow)
        {
            this.licenseUpgradeNeed = licenseUpgradeNeed;
            this.utilization = utilization;
            this.overflow = overflow;
        }

        public LicenseUpgradeNeed getLicenseUpgradeNeed()
        {
            return licenseUpgradeNeed;
        }

        public int getUtilization()
        {
            return utilization;
        }

        public boolean isOverflow()
        {
            return overflow;
        }
    }
}
