package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/** The answer of the online licensing service. */
public class LicensingFacadeResult implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Any other value, RESULT_REFUSED included, makes isOK() false.
   */
  public static final int RESULT_OK = 1;
  public static final int RESULT_REFUSED = 2;

  /** The license comes with the result. */
  public static final int DELIVERY_IN_RESULT = 1;
  /** The license is delivered separately (by mail). */
  public static final int DELIVERY_SEPARATELY = 2;

  protected final int fResult;
  protected final String fMessage;
  protected final int fDeliveryType;
  /**
   * Stored and returned as passed in, without a copy; changes to the array show through
   * getLicenseBytes().
   */
  protected final byte[] fLicenseBytes;

  public LicensingFacadeResult(int aResult, String aMessage, int aDeliveryType, byte[] aLicenseBytes) {
    fResult = aResult;
    fMessage = aMessage;
    fDeliveryType = aDeliveryType;
    fLicenseBytes = aLicenseBytes;
  }

  public int getResult() {
    return fResult;
  }

  public boolean isOK() {
    return fResult == RESULT_OK;
  }

  public String getMessage() {
    return fMessage;
  }

  public int getDeliveryType() {
    return fDeliveryType;
  }

  /** The license bytes when they come with the result, else null. */
  public byte[] getLicenseBytes() {
    return fLicenseBytes;
  }
}
