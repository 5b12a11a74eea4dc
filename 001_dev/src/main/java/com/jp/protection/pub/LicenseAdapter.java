package com.jp.protection.pub;

/** A {@link LicenseListener} that does nothing; extend it to handle some of the events. */
public class LicenseAdapter implements LicenseListener {

  /**
   * Both events are ignored unless a subclass overrides that method.
   */
  public void licenseValid(LicenseHost aSource) {
  }

  public void licenseInvalid(LicenseHost aSource) {
  }
}
