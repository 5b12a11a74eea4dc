package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.pub.pro.LicenseHostPro;

import java.awt.Component;

/**
 * The licensing wizard for a license of an older major version of the product: gets an upgrade
 * license for the license host's product, where its license reader reads it.
 */
public class LicenseUpgradeWizard extends LicensingWizardPro {

  public LicenseUpgradeWizard(Component anOwner) {
    super(anOwner);
    setIssueName(resPro.getString("wizard_IssueName_Upgrade"));
    setRequestEvalEnabled(false);
  }

  /**
   * Takes the license reader and product info from the host, so the host must not be null. The
   * wizard then works on the host's own license.
   */
  public void setLicenseHost(LicenseHostPro aLicenseHost) {
    super.setLicenseHost(aLicenseHost);
    setLicenseReader(aLicenseHost.getLicenseReader());
    setProductInfo(aLicenseHost.getProductInfo());
  }
}
