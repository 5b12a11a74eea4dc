package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAcceptanceDelegate;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;

import dev.lang.BitTools;

import java.net.InetAddress;
import java.text.DateFormat;
import java.util.Date;
import java.util.prefs.Preferences;

/**
 * The license host: checks the license of its reader against the product (ID and major version),
 * its expiry date and use count, its activation on this machine (signed into the license that
 * the online licensing service activated) and, for licenses served by a licensing server, its
 * checkout; then the acceptance of its agreement. The use count and the acceptance are kept in
 * the user's preferences, by license number.
 */
public class LicenseHostPro implements LicenseHost {

  /** License option: the license must be activated on the machine that uses it. */
  public static final int OPTION_ACTIVATION_REQUIRED = 1;

  protected final LicenseReader fLicenseReader;
  protected final LicenseListener fLicenseListener;
  /**
   * The support object gets this host during field initialisation, before the constructor body
   * assigns the reader and the listener.
   */
  protected final LicensingServiceSupport fLicensingServiceSupport = new LicensingServiceSupport(this);
  protected LicenseHostIssueResolver fIssueResolver;
  protected LicenseAcceptanceDelegate fLicenseAcceptanceDelegate;
  protected ProductInfo fProductInfo;
  protected boolean fAutoIncUseCount;
  protected String fErrorMessage;

  public LicenseHostPro(LicenseReader aLicenseReader, LicenseListener aLicenseListener) {
    fLicenseReader = aLicenseReader;
    fLicenseListener = aLicenseListener;
  }

  public LicenseReader getLicenseReader() {
    return fLicenseReader;
  }

  public License getLicense() {
    return fLicenseReader.getLicense();
  }

  public LicenseHostIssueResolver getIssueResolver() {
    return fIssueResolver;
  }

  public void setIssueResolver(LicenseHostIssueResolver anIssueResolver) {
    fIssueResolver = anIssueResolver;
  }

  public LicenseAcceptanceDelegate getLicenseAcceptanceDelegate() {
    return fLicenseAcceptanceDelegate;
  }

  public void setLicenseAcceptanceDelegate(LicenseAcceptanceDelegate aDelegate) {
    fLicenseAcceptanceDelegate = aDelegate;
  }

  public ProductInfo getProductInfo() {
    return fProductInfo;
  }

  /** The product the license must be for (null: any). */
  public void setProductInfo(ProductInfo aProductInfo) {
    fProductInfo = aProductInfo;
  }

  public LicensingServiceSupport getLicensingServiceSupport() {
    return fLicensingServiceSupport;
  }

  /** Set true to count one use of the license at the next successful check. */
  public void setAutoIncUseCount(boolean isAutoIncUseCount) {
    fAutoIncUseCount = isAutoIncUseCount;
  }

  /** What the last check found wrong (or the reader's problem), or null. */
  public String getErrorMessage() {
    return fErrorMessage != null ? fErrorMessage : fLicenseReader.getErrorMessage();
  }

  protected Preferences getPreferences(License aLicense) {
    // Preferences treats "/" as a path separator, so a "/" in a license number would create nested
    // nodes. Replacing it with "_" keeps one node per license.
    return Preferences.userNodeForPackage(LicenseHostPro.class).node("licenses").node(aLicense.getLicenseNumber().replace('/', '_'));
  }

  public boolean isLicenseAccepted() {
    License license = getLicense();
    return license != null && getPreferences(license).getBoolean("accepted", false);
  }

  public void setLicenseAccepted(boolean isAccepted) {
    License license = getLicense();
    if (license != null) {
      getPreferences(license).putBoolean("accepted", isAccepted);
    }
  }

  public int getUseCount(License aLicense) {
    return getPreferences(aLicense).getInt("useCount", 0);
  }

  /** The machine the license was activated on, as the signed license says, or null. */
  public String getActivationHost(License aLicense) {
    return aLicense.getActivationHost();
  }

  /** The name of this machine, which an activation records. */
  public static String getLocalHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception ex) {
      // Any failure gives "localhost", which is then compared against the activation host.
      return "localhost";
    }
  }

  public boolean isExpired(License aLicense) {
    Date expireDate = aLicense.getLicenseExpireDate();
    int usageLimit = aLicense.getUsageLimit();
    // A negative usage limit means unlimited uses. A negative grace period counts as 0. For
    // example, a limit of 10 with a grace period of 2 expires at the 13th counted use.
    return (expireDate != null && expireDate.before(new Date()))
        || (usageLimit >= 0 && getUseCount(aLicense) > usageLimit + Math.max(aLicense.getUsageGracePeriod(), 0));
  }

  public String getLicenseExpireInfo(License aLicense) {
    Date expireDate = aLicense.getLicenseExpireDate();
    String result = expireDate == null ? "Never expires"
        : (expireDate.before(new Date()) ? "Expired on " : "Expires on ") + DateFormat.getDateInstance(DateFormat.SHORT).format(expireDate);
    if (aLicense.getUsageLimit() >= 0) {
      result += ", " + getUseCount(aLicense) + " of " + aLicense.getUsageLimit() + " uses";
    }
    return result;
  }

  /** Describes the state of a license as its last check left it. */
  public static String getLicenseStateInfo(LicenseHost aLicenseHost, License aLicense) {
    // This reports only the state stored on a LicenseImpl. Activation and checkout problems leave
    // it at STATE_OK.
    switch (aLicense.getLicenseState()) {
      case License.STATE_OK: return aLicenseHost.isLicenseAccepted() ? "Valid" : "Valid, agreement not accepted";
      case License.STATE_EXPIRED: return "Expired";
      case License.STATE_INVALID: return "Not valid for this product";
      case License.STATE_CORRUPTED: return "Corrupted";
      default: return "Not checked";
    }
  }

  public boolean checkLicense(boolean isReload) {
    if (isReload) {
      fLicenseReader.reset();
    }
    boolean result = false;
    License license;
    // A null license ends the loop with result false. A resolved issue re-reads the license and
    // checks it again. An unresolved issue stops the loop.
    while ((license = fLicenseReader.getLicense()) != null) {
      fErrorMessage = null;
      Boolean resolved = resolveIssue(license);
      if (resolved == null) {
        // Acceptance and counting happen only for a license with no remaining issue.
        result = acceptAndCount(license);
        break;
      }
      if (!resolved) {
        break;
      }
      // The reset makes the next getLicense read what the resolver produced.
      fLicenseReader.reset();
    }
    if (fLicenseListener != null) {
      if (result) {
        fLicenseListener.licenseValid(this);
      } else {
        fLicenseListener.licenseInvalid(this);
      }
    }
    return result;
  }

  protected void setState(License aLicense, int aState, String aMessage) {
    if (aLicense instanceof LicenseImpl) {
      ((LicenseImpl) aLicense).setLicenseState(aState);
    }
    fErrorMessage = aMessage;
  }

  /**
   * Checks a license that was read.
   * @return null when it has no problem; else whether the issue resolver resolved its problem.
   */
  protected Boolean resolveIssue(License aLicense) {
    LicenseHostIssueResolver resolver = fIssueResolver;
    // A product without an ID accepts a license for any product.
    if (fProductInfo != null && fProductInfo.getID() != null && !fProductInfo.getID().equals(aLicense.getProduct())) {
      setState(aLicense, License.STATE_INVALID, "The license is for another product: " + aLicense.getProduct());
      return resolver != null && resolver.resolveLicenseInvalid(this);
    }
    // Only a lower major version is rejected; a license for a higher version passes.
    if (fProductInfo != null && aLicense.getProductMajorVersion() < fProductInfo.getMajorVersion()) {
      setState(aLicense, License.STATE_INVALID, "The license is for version " + aLicense.getProductMajorVersion()
          + " and can not be used with version " + fProductInfo.getMajorVersion());
      return resolver != null && resolver.resolveLicenseCanNotBeUpgraded(this);
    }
    if (isExpired(aLicense)) {
      setState(aLicense, License.STATE_EXPIRED, "The license expired: " + getLicenseExpireInfo(aLicense));
      return resolver != null && resolver.resolveLicenseExpired(this);
    }
    // Activation and checkout problems below set only the message, so the state stays OK.
    setState(aLicense, License.STATE_OK, null);
    if (BitTools.checkBit(aLicense.getLicenseOptions(), OPTION_ACTIVATION_REQUIRED)) {
      String activationHost = getActivationHost(aLicense);
      if (activationHost == null) {
        fErrorMessage = "The license is not activated";
        return resolver != null && resolver.resolveLicenseMissingActivation(this, aLicense.getLicenseNumber());
      }
      if (!activationHost.equals(getLocalHostName())) {
        fErrorMessage = "The license was activated on another machine: " + activationHost;
        return resolver != null && resolver.resolveLicenseActivationLockViolation(this);
      }
    }
    int model = aLicense.getUserLicensingModel();
    // Only user licensing models 4 and 5 require the license to be locked through the licensing
    // server.
    if ((model == 4 || model == 5) && !fLicensingServiceSupport.isLicenseLocked()) {
      fErrorMessage = "The license is not checked out from the licensing server";
      // With no resolver, the license is checked out directly. Success re-reads the license and
      // checks it again.
      return resolver != null ? resolver.resolveLicenseNotLocked(this) : fLicensingServiceSupport.checkoutLicense();
    }
    return null;
  }

  protected boolean acceptAndCount(License aLicense) {
    if (!isLicenseAccepted()) {
      // A null delegate counts the agreement as accepted without asking.
      if (fLicenseAcceptanceDelegate != null && !fLicenseAcceptanceDelegate.acceptLicense(this)) {
        fErrorMessage = "The license agreement was not accepted";
        return false;
      }
      setLicenseAccepted(true);
    }
    if (fAutoIncUseCount) {
      // The flag is cleared first, so one setAutoIncUseCount(true) counts at most one use, even if
      // the license is checked many times.
      fAutoIncUseCount = false;
      getPreferences(aLicense).putInt("useCount", getUseCount(aLicense) + 1);
    }
    return true;
  }
}
