package com.jp.protection.pub;

import java.util.Date;

/**
 * A license as read from a license file. Limits of -1 mean "no limit".
 */
public interface License {

  /** License type of an evaluation license. */
  int TYPE_EVALUATION = 1;
  /** License type of an extended evaluation license. */
  int TYPE_EXTENDED_EVALUATION = 2;
  /** License type of a commercial license. */
  int TYPE_COMMERCIAL = 3;

  /** The license file could not be verified. */
  int STATE_CORRUPTED = 1;
  /** The license passed all checks. */
  int STATE_OK = 2;
  /** The license expired (date or use count). */
  int STATE_EXPIRED = 3;
  /** The license does not belong to this product or version. */
  int STATE_INVALID = 4;

  String getLicenseNumber();

  /** The license number that a supplemental license adds to, or null. */
  String getMainLicenseNumber();

  /**
   * One of the TYPE_ constants. LicenseImpl.getLicenseTypeStr shows any other value as "Unknown".
   */
  int getLicenseType();

  /**
   * One of the STATE_ constants. LicenseImpl sets it after reading; it is not a value of the
   * license file.
   */
  int getLicenseState();

  String getProduct();

  String getProductEdition();

  int getProductMajorVersion();

  int getProductMinorVersion();

  Date getLicenseIssueDate();

  /** The expiry date, or null when the license never expires. */
  Date getLicenseExpireDate();

  /** The license agreement text. */
  String getLicenseText();

  int getLicenseOptions();

  int getUserLicensingModel();

  boolean isAutoUpdateLicenseFromLicensingServer();

  /** The machine the license is activated on (signed into an activated license), or null. */
  String getActivationHost();

  int getNumberCopies();

  /**
   * -1 means no usage limit, as it does for the grace period, CPU and memory limits below.
   */
  int getUsageLimit();

  int getUsageGracePeriod();

  int getCPULimit();

  long getMemoryLimit();

  String getCustomerFirstName();

  String getCustomerLastName();

  String getCustomerCompany();

  /** The bytes of the license file. */
  byte[] getLicenseBytes();
}
