package com.jp.protection.pub;

/**
 * Checks the license its {@link LicenseReader} reads: product, version, expiry, activation,
 * acceptance of the agreement; hands each problem to its {@link LicenseHostIssueResolver}.
 */
public interface LicenseHost {

  LicenseReader getLicenseReader();

  /** The license, as the reader read it (null when there is none). */
  License getLicense();

  /**
   * May be null: ProtectionFactory creates none outside the professional version.
   */
  LicenseHostIssueResolver getIssueResolver();

  void setIssueResolver(LicenseHostIssueResolver anIssueResolver);

  LicenseAcceptanceDelegate getLicenseAcceptanceDelegate();

  void setLicenseAcceptanceDelegate(LicenseAcceptanceDelegate aDelegate);

  /**
   * checkLicense reports a license as valid only when its agreement is accepted too.
   */
  boolean isLicenseAccepted();

  void setLicenseAccepted(boolean isAccepted);

  /** Describes when a license expires. */
  String getLicenseExpireInfo(License aLicense);

  /**
   * Checks the license.
   * @param isReload true to read the license file again first.
   * @return true if the license is valid (and its agreement accepted).
   */
  boolean checkLicense(boolean isReload);
}
