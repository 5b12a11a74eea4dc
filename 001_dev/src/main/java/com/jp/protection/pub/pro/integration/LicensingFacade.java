package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;

import dev.entities.Customer;

/** The maker's online licensing service: issues and activates licenses. */
public interface LicensingFacade {

  /** Gets the license of a serial number. */
  LicensingFacadeResult getLicense(ProductInfo aProductInfo, String aSerialNumber, Customer aCustomer) throws Exception;

  /** Gets an evaluation license. */
  LicensingFacadeResult getEvaluationLicense(ProductInfo aProductInfo, Customer aCustomer) throws Exception;

  /** Activates a license on a machine. */
  LicensingFacadeResult activateLicense(License aLicense, String aHostName) throws Exception;

  /** Releases the activation of a license on a machine. */
  LicensingFacadeResult deactivateLicense(License aLicense, String aHostName) throws Exception;
}
