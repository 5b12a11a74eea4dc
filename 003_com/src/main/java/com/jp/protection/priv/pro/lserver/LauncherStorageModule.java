package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.ls.ModifiableLauncherConfigStorage;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.util.StringUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * The launcher configs of the server's products: they hold the keys that check the
 * products' licences. Read at start; kept at each change.
 */
public abstract class LauncherStorageModule extends BasicLicensingServerModule
{
    public abstract ModifiableLauncherConfigStorage getLauncherStorage();

    public abstract void load() throws IOException;

    public abstract void store() throws IOException;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        try {
            // A launcher storage that can't be read stops the server's start.
            load();
        } catch (IOException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        return true;
    }

    /** Adds a launcher config and reads the licences anew, as its key may now check some. */
    public void addLauncher(ProtectionLauncherConfig config) throws IOException
    {
        getLauncherStorage().addLauncherConfig(config);
        // Stored before the licences are reloaded; if storing throws, the change stays in memory
        // and the licences are not reloaded.
        store();
        // All licences are read anew, since each one is checked with the key of its product's
        // launcher config.
        reloadLicenses();
    }

    public void removeLauncher(ProtectionLauncherConfig config) throws IOException
    {
        // Removal is by equals of the config; the storage is written even when nothing was
        // removed, and licences of a product with no config left are then refused.
        getLauncherStorage().removeLauncherConfig(config);
        store();
        reloadLicenses();
    }

    protected void reloadLicenses()
    {
        LicenseStorageModule licenses = getLicensingServer().getLicenseStorageModule();
        // Without a licence storage module there is nothing to reload.
        if (licenses != null)
            licenses.reloadAll();
    }

    public Collection getLauncherConfigs()
    {
        return getLauncherStorage().getLauncherConfigs();
    }

    /**
     * @param exactVersion true: the config of the entry's product, edition and version;
     *                     false: of its product, the same major version preferred
     * @return the launcher config of a licence entry, or null
     */
    public ProtectionLauncherConfig getLauncherConfig(LicenseStorage.LicenseEntry entry, boolean exactVersion)
    {
        ProtectionLauncherConfig result = null;
        for (ProtectionLauncherConfig config : getLauncherStorage().getLauncherConfigs()) {
            ProductInfo info = config.getProductInfo();
            if (!StringUtils.equals(info.getID(), entry.getProduct()))
                continue;
            // Products match by ID only.
            boolean sameMajor = info.getMajorVersion() == entry.getMajorVersion();
            // An exact match needs the same edition, major and minor version.
            if (exactVersion && (!sameMajor || info.getMinorVersion() != entry.getMinorVersion()
                    || !StringUtils.equals(info.getEdition(), entry.getProductEdition())))
                continue;
            // Otherwise a config of the same major version replaces any earlier one, and the last
            // such wins. With configs 1.0, 2.0 and 2.1 in this order, an entry of version 2 gets
            // 2.1 and one of version 3 gets 1.0.
            if (result == null || sameMajor)
                result = config;
        }
        return result;
    }
}
