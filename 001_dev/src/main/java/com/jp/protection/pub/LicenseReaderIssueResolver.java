package com.jp.protection.pub;

/**
 * Resolves the problems a {@link LicenseReader} meets. Each method returns true when it resolved
 * the problem (a new license was written), so that the reader reads the license again.
 */
public interface LicenseReaderIssueResolver {

  /** The license file was not found ({@link LicenseReader#getErrorMessage()} says where). */
  boolean resolveLicenseMissing(LicenseReader aSource);

  /** The license file is corrupted, tampered with or not signed with the product's key. */
  boolean resolveLicenseCorrupted(LicenseReader aSource);

  /** Called after a license was read: may update it (returns true when it wrote a new one). */
  boolean updateLicense(LicenseReader aSource);
}
