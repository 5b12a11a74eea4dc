package com.jp.protection.pub;

import com.jp.protection.gui.dialogs.DefaultLicenseAcceptanceDelegate;
import com.jp.protection.gui.dialogs.DefaultLicenseReaderIssueResolver;
import com.jp.protection.gui.dialogs.LicenseAboutDialog;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.DefaultLicenseHostIssueResolver;
import com.jp.protection.gui.dialogs.pro.DefaultLicenseReaderIssueResolverPro;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;
import com.jp.protection.pub.pro.LicenseHostPro;

import java.awt.Component;

/**
 * Creates the license host and the Swing parts of the protection library: the About box, the
 * licensing wizard, the issue resolvers and the license acceptance delegate. After
 * {@link #initProfessional()} the issue resolvers are those of the professional version, which
 * also resolve the license host's issues (expiry, activation, checkout, upgrade).
 */
public class ProtectionFactory {

  /**
   * Process-wide and never reset. Call initProfessional before creating resolvers, since those
   * created earlier keep the plain kind.
   */
  protected static boolean fProfessional;

  /** Switches to the professional version's issue resolvers. */
  public static void initProfessional() {
    fProfessional = true;
  }

  public static boolean isProfessional() {
    return fProfessional;
  }

  public static LicenseAboutDialog createLicenseAboutDialog(Component anOwner, ProductInfo aProductInfo) {
    LicenseAboutDialog result = new LicenseAboutDialog(anOwner);
    result.setProductInfo(aProductInfo);
    return result;
  }

  public static LicenseReaderIssueResolver createLicenseReaderIssueResolver(LicenseReader aLicenseReader, Component anOwner, ProductInfo aProductInfo) {
    // Both kinds are DefaultLicenseReaderIssueResolver, so the product info is set the same way.
    DefaultLicenseReaderIssueResolver result = fProfessional ? new DefaultLicenseReaderIssueResolverPro(aLicenseReader, anOwner)
        : new DefaultLicenseReaderIssueResolver(aLicenseReader, anOwner);
    result.setProductInfo(aProductInfo);
    return result;
  }

  /** The license host's issue resolver: none but in the professional version. */
  public static LicenseHostIssueResolver createLicenseHostIssueResolver(LicenseHost aLicenseHost, Component anOwner, ProductInfo aProductInfo) {
    // The caller then gets no resolver for expiry, activation, checkout or upgrade problems.
    if (!fProfessional) {
      return null;
    }
    DefaultLicenseHostIssueResolver result = new DefaultLicenseHostIssueResolver(aLicenseHost, anOwner);
    result.setProductInfo(aProductInfo);
    return result;
  }

  public static LicenseAcceptanceDelegate createLicenseAcceptanceDelegate(Component anOwner, String aTitle) {
    return new DefaultLicenseAcceptanceDelegate(anOwner, aTitle);
  }

  public static LicenseHost createLicenseHost(LicenseReader aLicenseReader, LicenseListener aLicenseListener) {
    // Always a LicenseHostPro, whatever the professional flag.
    return new LicenseHostPro(aLicenseReader, aLicenseListener);
  }

  /** The licensing wizard (the professional one, which works with and without a license host). */
  public static LicensingWizard createLicensingWizard(LicenseReader aLicenseReader, Component anOwner, ProductInfo aProductInfo) {
    // Always the professional wizard; with no license host set, its server choice stays hidden.
    LicensingWizardPro result = new LicensingWizardPro(anOwner);
    result.setLicenseReader(aLicenseReader);
    result.setProductInfo(aProductInfo);
    return result;
  }
}
