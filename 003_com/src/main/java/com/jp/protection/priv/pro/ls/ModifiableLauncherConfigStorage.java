package com.jp.protection.priv.pro.ls;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The launcher configs of the products a licensing server knows, one per product, edition
 * and version, kept in a file.
 */
public abstract class ModifiableLauncherConfigStorage
{
    /**
     * At most one config per key (getKey): addLauncherConfig keeps this. Subclasses replace the
     * whole list under this object's lock.
     */
    protected List<ProtectionLauncherConfig> launcherConfigs = new ArrayList<ProtectionLauncherConfig>();

    public abstract void load(File file, ProtectionLauncherConfigReader reader) throws IOException;

    public abstract void store(File file, ProtectionLauncherConfigWriter writer) throws IOException;

    public synchronized Collection<ProtectionLauncherConfig> getLauncherConfigs()
    {
        // A copy, so callers can iterate it while other threads add or remove configs.
        return new ArrayList<ProtectionLauncherConfig>(launcherConfigs);
    }

    /** Adds a launcher config, in place of the one of the same key. */
    public synchronized void addLauncherConfig(ProtectionLauncherConfig config)
    {
        // A config of the same key is dropped first; the new one goes to the end of the list, so
        // replacing changes the order.
        ProtectionLauncherConfig old = getLauncherConfig(getKey(config));
        if (old != null)
            launcherConfigs.remove(old);
        launcherConfigs.add(config);
    }

    public synchronized boolean removeLauncherConfig(ProtectionLauncherConfig config)
    {
        // Removes by equals of the config itself, not by its key.
        return launcherConfigs.remove(config);
    }

    public synchronized ProtectionLauncherConfig getLauncherConfig(String key)
    {
        for (ProtectionLauncherConfig config : launcherConfigs) {
            if (getKey(config).equals(key))
                return config;
        }
        return null;
    }

    /** @return "ID-edition-major-minor" of the config's product */
    public static String getKey(ProtectionLauncherConfig config)
    {
        ProductInfo info = config.getProductInfo();
        // A product "P", edition "pro", version 2.1 gives "P-pro-2-1"; a null edition is written
        // as "null".
        return info.getID() + "-" + info.getEdition() + "-" + info.getMajorVersion() + "-" + info.getMinorVersion();
    }
}
