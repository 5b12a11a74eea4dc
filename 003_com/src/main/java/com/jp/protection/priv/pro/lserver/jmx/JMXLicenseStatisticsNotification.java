/*
 * A JMX notification of one fixed type that carries the licence number whose statistics changed.
 * Its sequence number comes from a counter shared by all instances in the process, so numbers rise
 * from 1 in the order notifications are created.
 */
package com.jp.protection.priv.pro.lserver.jmx;

import com.jp.protection.priv.pro.lserver.mx.LicenseStatisticsNotification;

import java.util.concurrent.atomic.AtomicLong;

import javax.management.Notification;

/**
 * The JMX notification that the statistics of a licence changed.
 */
public class JMXLicenseStatisticsNotification extends Notification implements LicenseStatisticsNotification
{
    public static final long serialVersionUID = 1L;

    /** The notification type; JMXStatistics announces the same. */
    public static final String TYPE = "com.jp.protection.lserver.licenseStatistics";

    private static final AtomicLong sequence = new AtomicLong();

    protected String licenseNumber;

    public JMXLicenseStatisticsNotification(Object source, String licenseNumber)
    {
        super(TYPE, source, sequence.incrementAndGet());
        this.licenseNumber = licenseNumber;
    }

    public String getLicenseNumber()
    {
        return licenseNumber;
    }
}
