package com.jp.protection.utils;

import com.jp.protection.pub.License;

import dev.entities.Customer;
import dev.util.VersionSupport;

import java.util.prefs.Preferences;

/** Helpers of the protection library. */
public class LicenseUtils {

  /** The major version of the running Java (8, 11, 17, ...). */
  public static int getJavaVersion() {
    return VersionSupport.getJavaVersion();
  }

  /** Copies the customer named in a license into aCustomer. */
  public static void fromLicense(License aLicense, Customer aCustomer) {
    aCustomer.setFirstName(aLicense.getCustomerFirstName());
    aCustomer.setLastName(aLicense.getCustomerLastName());
    aCustomer.setCompany(aLicense.getCustomerCompany());
  }

  /** The user preferences that hold the customer data entered for a product. */
  public static Preferences getCustomerPreferences(String aProduct) {
    // A null product uses the node "default". A product name containing '/' is taken as a path and
    // creates nested nodes.
    return Preferences.userNodeForPackage(LicenseUtils.class).node("customer").node(aProduct == null ? "default" : aProduct);
  }
}
