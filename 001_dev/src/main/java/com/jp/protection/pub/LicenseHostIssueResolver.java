package com.jp.protection.pub;

/**
 * Resolves the problems a {@link LicenseHost} finds in a license that was read. Each method
 * returns true when it resolved the problem, so that the host checks the license again.
 */
public interface LicenseHostIssueResolver {

  /**
   * The license expired by date or use count. Return true only when a new license is in place,
   * since the host then checks again.
   */
  boolean resolveLicenseExpired(LicenseHost aSource);

  /** The license belongs to another product. */
  boolean resolveLicenseInvalid(LicenseHost aSource);

  /** The license was activated on another machine. */
  boolean resolveLicenseActivationLockViolation(LicenseHost aSource);

  /** The license must be activated and is not. */
  boolean resolveLicenseMissingActivation(LicenseHost aSource, String aLicenseKey);

  /** The license is served by a licensing server and is not checked out. */
  boolean resolveLicenseNotLocked(LicenseHost aSource);

  /** The license is for an older major version of the product. */
  boolean resolveLicenseCanNotBeUpgraded(LicenseHost aSource);
}
