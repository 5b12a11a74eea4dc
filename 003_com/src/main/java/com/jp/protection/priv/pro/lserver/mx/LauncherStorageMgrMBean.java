/*
 * Management operations on the launcher configs the server stores: adding and removing them, both
 * of which can fail with an IOException, looking one up or its key for a licence entry with or
 * without exactVersion, and listing their names and keys.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.io.IOException;
import java.util.Map;

/**
 * The launcher configs the server holds, keyed by product id, edition and version.
 */
public interface LauncherStorageMgrMBean
{
    public void addLauncher(ProtectionLauncherConfig config) throws IOException;

    public ProtectionLauncherConfig getLauncher(LicenseStorage.LicenseEntry entry, boolean exactVersion);

    public String getLauncherKey(LicenseStorage.LicenseEntry entry, boolean exactVersion);

    public String[] getLauncherNames();

    public boolean canRemoveLauncher(String key);

    public void removeLauncher(String key) throws IOException;

    public Map<String, String> getLauncherKeyMap();
}
