/*
 * Exposes the server's statistics module as a standard MBean by forwarding each query to it. The
 * constructor looks up the module for the given server and adds itself as a listener, so release
 * has to be called when the MBean is dropped, or the module keeps a reference to it. The nested
 * descriptor class is a serializable value holding a report's id, name, description and file name.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingStatisticsListener;
import com.jp.protection.priv.pro.lserver.LicensingStatisticsModule;

import java.util.Map;

/**
 * The statistics MBean: the statistics module of the server, seen from a management client.
 */
public class Statistics implements StatisticsMBean, LicensingStatisticsListener
{
    protected LicensingStatisticsModule fModule;

    public Statistics(LicensingServer licensingServer)
    {
        fModule = LicensingStatisticsModule.getLicensingStatisticsModule(licensingServer);
        fModule.addLicensingStatisticsListener(this);
    }

    /** Stops hearing the module. */
    public void release()
    {
        fModule.removeLicensingStatisticsListener(this);
    }

    public void licenseStatisticsChanged(LicensingStatisticsModule module, String licenseNumber)
    {
    }

    public byte[] downloadStatistics(int scope, String statisticsDescriptorId)
    {
        // The id is checked against the reports the module offers before the module is asked. For
        // example, an id "x" that matches no descriptor gives an IllegalArgumentException "There
        // is no report x" and never reaches the module.
        for (DownloadableStatisticsDescriptor descriptor : getDownloadableStatisticsDescriptors()) {
            if (descriptor.getID().equals(statisticsDescriptorId))
                return fModule.downloadStatistics(scope, statisticsDescriptorId);
        }
        throw new IllegalArgumentException("There is no report " + statisticsDescriptorId);
    }

    public DownloadableStatisticsDescriptor[] getDownloadableStatisticsDescriptors()
    {
        return fModule.getDownloadableStatisticsDescriptors();
    }

    public Map<String, LicenseUpgradeInfo> getLicensesUpgradeInfo()
    {
        return fModule.getLicensesUpgradeInfo();
    }

    public String[] getLicenseNumbersSuggestedForUpgrade()
    {
        return fModule.getLicenseNumbersSuggestedForUpgrade();
    }

    public LicenseStatistics getLicenseStatistics(LicenseStatistics.LicenseStatisticsType type, String licenseNumber)
    {
        return fModule.getLicenseStatistics(type, licenseNumber);
    }

    public int getRequestsSucceededCount(int scope)
    {
        return fModule.getRequestsSucceededCount(scope);
    }

    public int getRequestsFailedCount(int scope)
    {
        return fModule.getRequestsFailedCount(scope);
    }

    /**
     * The MBean's requests-errors attribute is served by the module's general errors count.
     */
    public int getRequestsErrorsCount(int scope)
    {
        return fModule.getErrorsCount(scope);
    }

    public int getMaxLicenseSessionCount(int scope)
    {
        return fModule.getMaxLicenseSessionCount(scope);
    }

    public int getActiveLicenseSessionCount()
    {
        return fModule.getActiveLicenseSessionCount();
    }

    /**
     * Serializable through its interface, so descriptors can travel to remote management clients
     * over JMX.
     */
    public static class DownloadableStatisticsDescriptorImpl implements DownloadableStatisticsDescriptor
    {
        public static final long serialVersionUID = 1L;

        protected String id;
        protected String name;
        protected String description;
        protected String fileName;

        public DownloadableStatisticsDescriptorImpl(String id, String name, String description, String fileName)
        {
            this.id = id;
            this.name = name;
            this.description = description;
            this.fileName = fileName;
        }

        public String getID()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return description;
        }

        public String getFileName()
        {
            return fileName;
        }
    }
}
