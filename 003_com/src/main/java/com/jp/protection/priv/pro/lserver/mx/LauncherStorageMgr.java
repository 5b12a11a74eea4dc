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

	public LauncherStorageMgr(LicensingServer paramLicensingServer) {
		fLicensingServer = paramLicensingServer;
	}

	public void addLauncher(ProtectionLauncherConfig paramProtectionLauncherConfig)
			throws IOException {
		UserMgr.checkManagerPermissions();
		fLicensingServer.getLauncherStorageModule().addLauncher(paramProtectionLauncherConfig);
	}

	public ProtectionLauncherConfig getLauncher(LicenseStorage.LicenseEntry paramLicenseEntry, boolean paramBoolean) {
		return fLicensingServer.getLauncherStorageModule().getLauncherConfig(paramLicenseEntry, paramBoolean);
	}

	public String getLauncherKey(LicenseStorage.LicenseEntry paramLicenseEntry, boolean paramBoolean) {
		ProtectionLauncherConfig localProtectionLauncherConfig = getLauncher(paramLicenseEntry, paramBoolean);
		return localProtectionLauncherConfig != null ? getLauncherKey(localProtectionLauncherConfig) : null;
	}

	protected String getLauncherKey(ProtectionLauncherConfig paramProtectionLauncherConfig) {
		String str = "";
		ProductInfo localProductInfo = paramProtectionLauncherConfig.getProductInfo();
		str = localProductInfo.getID() + "-" + localProductInfo.getEdition() + "-" + localProductInfo.getMajorVersion() + "-" + localProductInfo.getMinorVersion();

		return str;
	}

	public String[] getLauncherNames() {
		Collection localCollection = fLicensingServer.getLauncherStorageModule().getLauncherConfigs();
		String[] arrayOfString = new String[localCollection.size()];
		int i = 0;
		Iterator localIterator = localCollection.iterator();
		while (localIterator.hasNext()) {
			ProtectionLauncherConfig localProtectionLauncherConfig = (ProtectionLauncherConfig) localIterator.next();
			ProductInfo localProductInfo = localProtectionLauncherConfig.getProductInfo();
			arrayOfString[(i++)] = localProductInfo.getName();
		}
		return arrayOfString;
	}

	public boolean canRemoveLauncher(String paramString) {
		boolean flag = true;
		ArrayList localArrayList = new ArrayList(fLicensingServer.getLicenseStorageModule().getLicenseStorage().getLicenseEntries("/", true));
		Iterator localIterator = localArrayList.iterator();
		while (localIterator.hasNext()) {
			LicenseStorage.LicenseEntry localLicenseEntry = (LicenseStorage.LicenseEntry) localIterator.next();
			ProtectionLauncherConfig localProtectionLauncherConfig = getLauncher(localLicenseEntry, true);
			if ((localProtectionLauncherConfig != null) && (getLauncherKey(localProtectionLauncherConfig).equals(paramString))) {
				flag = false;
				return flag;
			}
			localProtectionLauncherConfig = getLauncher(localLicenseEntry, false);
			if ((localProtectionLauncherConfig != null) && (getLauncherKey(localProtectionLauncherConfig).equals(paramString))) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	public void removeLauncher(String paramString)
			throws IOException {
		UserMgr.checkManagerPermissions();
		Iterator localIterator = fLicensingServer.getLauncherStorageModule().getLauncherConfigs().iterator();
		while (localIterator.hasNext()) {
			ProtectionLauncherConfig localProtectionLauncherConfig = (ProtectionLauncherConfig) localIterator.next();
			if (getLauncherKey(localProtectionLauncherConfig).equals(paramString)) {
				fLicensingServer.getLauncherStorageModule().removeLauncher(localProtectionLauncherConfig);
				return;
			}
		}
	}

	public Map<String, String> getLauncherKeyMap() {
		Map localMap = new HashMap();
		Iterator localIterator = fLicensingServer.getLauncherStorageModule().getLauncherConfigs().iterator();
		while (localIterator.hasNext()) {
			ProtectionLauncherConfig localProtectionLauncherConfig = (ProtectionLauncherConfig) localIterator.next();
			localMap.put(getLauncherKey(localProtectionLauncherConfig), localProtectionLauncherConfig.getProductInfo().getName());
		}
		return localMap;
	}
}
