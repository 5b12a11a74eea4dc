package com.jp.protection.pub;

import java.util.EventListener;

/** Told the outcome of each license check of a {@link LicenseHost}. */
public interface LicenseListener extends EventListener {

  void licenseValid(LicenseHost aSource);

  void licenseInvalid(LicenseHost aSource);
}
