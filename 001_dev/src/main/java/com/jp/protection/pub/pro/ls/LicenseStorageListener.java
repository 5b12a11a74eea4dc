/*
 * Receives the change notices of a LicenseStorage, which makes these calls outside its own lock,
 * after its entry map has already changed.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;

import java.util.EventListener;

/** Listens to changes of a {@link LicenseStorage}. */
public interface LicenseStorageListener extends EventListener {

  void licenseEntryAdded(LicenseStorage aStorage, LicenseEntry anEntry);

  /**
   * Called instead of licenseEntryAdded when the name already held an entry.
   */
  void licenseEntryUpdated(LicenseStorage aStorage, LicenseEntry anEntry);

  void licenseEntryRemoved(LicenseStorage aStorage, LicenseEntry anEntry);

  void beforeLicenseStorageLoad(LicenseStorage aStorage);

  void licenseStorageLoaded(LicenseStorage aStorage, boolean aSuccess);

  void beforeLicenseStorageSave(LicenseStorage aStorage);

  void licenseStorageSaved(LicenseStorage aStorage, boolean aSuccess);
}
