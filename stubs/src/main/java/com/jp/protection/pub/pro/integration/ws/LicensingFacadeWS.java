package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;

/**
 * Stand-in for the maker's online licensing web service, which can't be had: it refuses every
 * request (no license is ever issued or activated through it).
 */
public class LicensingFacadeWS implements LicensingFacade {

  /** Provider of the web service facade. */
  public static class Provider extends LicensingFacadeProvider {

    /** Whether the service is reached over HTTPS: the stand-in is not reached over the network. */
    public boolean isHTTPS() {
      return false;
    }

    public LicensingFacade getLicensingFacade() {
      return new LicensingFacadeWS();
    }
  }

  protected LicensingFacadeResult refuse(String aRequest) {
    return new LicensingFacadeResult(LicensingFacadeResult.RESULT_REFUSED,
        "The online licensing service refused the request (" + aRequest + "): it is not available", 0, null);
  }

  public LicensingFacadeResult getLicense(ProductInfo aProductInfo, String aSerialNumber, Customer aCustomer) {
    return refuse("license for serial number " + aSerialNumber);
  }

  public LicensingFacadeResult getEvaluationLicense(ProductInfo aProductInfo, Customer aCustomer) {
    return refuse("evaluation license");
  }

  public LicensingFacadeResult activateLicense(License aLicense, String aHostName) {
    return refuse("activation");
  }

  public LicensingFacadeResult deactivateLicense(License aLicense, String aHostName) {
    return refuse("deactivation");
  }
}
