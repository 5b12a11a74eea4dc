package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.License;

import java.io.Serializable;

/** The data of a client's license that a licensing server request carries. */
public class LicenseData implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  protected String fLicenseNumber;
  protected int fLicenseType;
  protected String fProduct;
  protected String fProductEdition;
  protected int fProductMajorVersion;
  protected int fProductMinorVersion;

  public LicenseData() {
  }

  public LicenseData(License aLicense) {
    fLicenseNumber = aLicense.getLicenseNumber();
    fLicenseType = aLicense.getLicenseType();
    fProduct = aLicense.getProduct();
    fProductEdition = aLicense.getProductEdition();
    fProductMajorVersion = aLicense.getProductMajorVersion();
    fProductMinorVersion = aLicense.getProductMinorVersion();
  }

  public String getLicenseNumber() {
    return fLicenseNumber;
  }

  public int getLicenseType() {
    return fLicenseType;
  }

  public String getProduct() {
    return fProduct;
  }

  public String getProductEdition() {
    return fProductEdition;
  }

  public int getProductMajorVersion() {
    return fProductMajorVersion;
  }

  public int getProductMinorVersion() {
    return fProductMinorVersion;
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new InternalError(ex);
    }
  }
}
