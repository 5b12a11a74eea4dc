/*
 * Exposes the server's launcher storage for management. Launchers are listed, looked up for a
 * license entry, added and removed, and identified by a text key built from their product info.
 * Add and remove check manager permissions before touching storage. canRemoveLauncher scans every
 * stored license entry to see whether any still resolves to a given key.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LauncherStorageMgr implements LauncherStorageMgrMBean {

	protected LicensingServer fLicensingServer;

	public LauncherStorageMgr(LicensingServer licensingServer) {
		fLicensingServer = licensingServer;
	}

	public void addLauncher(ProtectionLauncherConfig config)
			throws IOException {
		// The permission check runs first, so a refused caller throws before storage changes.
		UserMgr.checkManagerPermissions();
		fLicensingServer.getLauncherStorageModule().addLauncher(config);
	}

	public ProtectionLauncherConfig getLauncher(LicenseStorage.LicenseEntry entry, boolean exactVersion) {
		return fLicensingServer.getLauncherStorageModule().getLauncherConfig(entry, exactVersion);
	}

	public String getLauncherKey(LicenseStorage.LicenseEntry entry, boolean exactVersion) {
		ProtectionLauncherConfig config = getLauncher(entry, exactVersion);
		return config != null ? getLauncherKey(config) : null;
	}

	protected String getLauncherKey(ProtectionLauncherConfig config) {
		String key = "";
		ProductInfo productInfo = config.getProductInfo();
		// Joins ID, edition, major and minor version with hyphens; for example, ID P1, edition
		// Pro, version 3.2 gives P1-Pro-3-2. Configs that share these four values share a key.
		key = productInfo.getID() + "-" + productInfo.getEdition() + "-" + productInfo.getMajorVersion() + "-" + productInfo.getMinorVersion();

		return key;
	}

	public String[] getLauncherNames() {
		Collection configs = fLicensingServer.getLauncherStorageModule().getLauncherConfigs();
		// The array is sized before iterating, and names follow the collection's iteration order.
		// Equal product names appear more than once.
		String[] names = new String[configs.size()];
		int i = 0;
		Iterator iterator = configs.iterator();
		while (iterator.hasNext()) {
			ProtectionLauncherConfig config = (ProtectionLauncherConfig) iterator.next();
			ProductInfo productInfo = config.getProductInfo();
			names[(i++)] = productInfo.getName();
		}
		return names;
	}

	public boolean canRemoveLauncher(String key) {
		boolean flag = true;
		// Entries are copied into a list before the loop. Each entry is checked with an
		// exact-version lookup and then a non-exact one. The first match returns false; no
		// entries, or no match, returns true.
		ArrayList entries = new ArrayList(fLicensingServer.getLicenseStorageModule().getLicenseStorage().getLicenseEntries("/", true));
		Iterator iterator = entries.iterator();
		while (iterator.hasNext()) {
			LicenseStorage.LicenseEntry entry = (LicenseStorage.LicenseEntry) iterator.next();
			ProtectionLauncherConfig config = getLauncher(entry, true);
			if ((config != null) && (getLauncherKey(config).equals(key))) {
				flag = false;
				return flag;
			}
			config = getLauncher(entry, false);
			if ((config != null) && (getLauncherKey(config).equals(key))) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	public void removeLauncher(String key)
			throws IOException {
		UserMgr.checkManagerPermissions();
		Iterator iterator = fLicensingServer.getLauncherStorageModule().getLauncherConfigs().iterator();
		while (iterator.hasNext()) {
			ProtectionLauncherConfig config = (ProtectionLauncherConfig) iterator.next();
			// Only the first config whose key matches is removed. An unknown key removes nothing
			// and throws nothing.
			if (getLauncherKey(config).equals(key)) {
				fLicensingServer.getLauncherStorageModule().removeLauncher(config);
				return;
			}
		}
	}

	public Map<String, String> getLauncherKeyMap() {
		Map keyMap = new HashMap();
		Iterator iterator = fLicensingServer.getLauncherStorageModule().getLauncherConfigs().iterator();
		while (iterator.hasNext()) {
			ProtectionLauncherConfig config = (ProtectionLauncherConfig) iterator.next();
			// Keys map to product names. Configs with the same key overwrite each other, so the
			// last one in iteration order is kept.
			keyMap.put(getLauncherKey(config), config.getProductInfo().getName());
		}
		return keyMap;
	}
}
