package com.jp.protection.pub;

/** Asks the user to accept the license agreement. */
public interface LicenseAcceptanceDelegate {

  /** @return true if the license agreement was accepted. */
  boolean acceptLicense(LicenseHost aLicenseHost);
}
