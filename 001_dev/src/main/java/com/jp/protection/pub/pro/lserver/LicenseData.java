/*
 * Carries a client's license identity to the licensing server with each checkout or license
 * request: number, type, product, edition and version. These come either from the client's license
 * or, when there is none, from the product info alone.
 */
package com.jp.protection.pub.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;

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

  /** The data of a request for a license of a product, when the client has none yet. */
  public LicenseData(ProductInfo aProductInfo) {
    // Only product and version are filled here, so the license number and edition stay null and
    // the license type stays 0.
    fProduct = aProductInfo.getID();
    fProductMajorVersion = aProductInfo.getMajorVersion();
    fProductMinorVersion = aProductInfo.getMinorVersion();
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
      // The copy is shallow, but every field is a String or an int, so the copy shares nothing
      // that can change.
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      // Cannot happen while this class implements Cloneable.
      throw new InternalError(ex);
    }
  }
}
