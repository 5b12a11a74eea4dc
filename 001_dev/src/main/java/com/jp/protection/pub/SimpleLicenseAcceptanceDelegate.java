package com.jp.protection.pub;

/** Accepts the license agreement without asking (no user interface). */
public class SimpleLicenseAcceptanceDelegate implements LicenseAcceptanceDelegate {

  /**
   * Always true, so the host records the agreement as accepted.
   */
  public boolean acceptLicense(LicenseHost aLicenseHost) {
    return true;
  }
}
