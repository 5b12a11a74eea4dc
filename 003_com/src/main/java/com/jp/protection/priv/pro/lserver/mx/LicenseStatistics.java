package com.jp.protection.priv.pro.lserver.mx;

import java.io.Serializable;
import java.util.Date;

/**
 * A statistics of one licence: the current value, the licence's limit (range end), the highest
 * value reached at the limit, the value a refused request asked for (overflow) and the date of the last change.
 */
public interface LicenseStatistics extends Serializable
{
    /**
     * The kinds of statistics kept per licence; getLicenseStatistics takes one of these together
     * with a licence number.
     */
    public static enum LicenseStatisticsType
    {
        LicenseUtilizationStatistics, LicenseUsageStatistics, LicenseMemoryStatistics, LicenseCPUStatistics
    }

    public long getCurrent();

    public long getRangeEnd();

    public long getMax();

    public long getOverflow();

    /**
     * May be null when no change date was recorded.
     */
    public Date getDate();
}
