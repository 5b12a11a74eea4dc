/*
 * Holds the five values of a LicenseStatistics in a plain serializable object that can be passed
 * to management clients. The date is kept as a Date or as null. setCurrent also raises max, while
 * setMax sets it directly without comparing.
 */
package com.jp.protection.priv.pro.lserver.mx;

import java.util.Date;

public class LicenseStatisticsImpl implements LicenseStatistics
{
    public static final long serialVersionUID = 1L;

    protected long current;
    protected long rangeEnd;
    protected long max;
    protected long overflow;
    protected Date date;

    /** @param date the date in milliseconds, 0 for none */
    public LicenseStatisticsImpl(long current, long rangeEnd, long max, long overflow, long date)
    {
        this.current = current;
        this.rangeEnd = rangeEnd;
        this.max = max;
        this.overflow = overflow;
        // A date of 0 becomes null, so getDate returns null and not the 1970 epoch.
        this.date = date != 0 ? new Date(date) : null;
    }

    public long getCurrent()
    {
        return current;
    }

    /** The most ever held follows the current count up. */
    public void setCurrent(long current)
    {
        this.current = current;
        // max only rises: with max 7, setCurrent(9) makes max 9, and a later setCurrent(3) leaves
        // it at 9.
        max = Math.max(max, current);
    }

    public long getRangeEnd()
    {
        return rangeEnd;
    }

    public void setRangeEnd(long rangeEnd)
    {
        this.rangeEnd = rangeEnd;
    }

    public long getMax()
    {
        return max;
    }

    public void setMax(long max)
    {
        this.max = max;
    }

    public long getOverflow()
    {
        return overflow;
    }

    public void setOverflow(long overflow)
    {
        this.overflow = overflow;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }
}
