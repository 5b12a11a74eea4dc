/*
 * Reports a failed license check in an error box: licenseInvalid takes the reason from the host
 * itself when it is a LicenseHostPro, or else from its license reader. It then shows the reason
 * with the product's short name on the Swing thread, in a box owned by the frame of fOwner.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;

import dev.gui.UIUtils;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/** A license listener that tells the user, in a message box, why a license check failed. */
public class DefaultLicenseAdapter extends LicenseAdapter {

  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");

  protected Component fOwner;
  protected ProductInfo fProductInfo;

  /** @param anOwner the owner of the message box. */
  public DefaultLicenseAdapter(Component anOwner) {
    fOwner = anOwner;
  }

  public ProductInfo getProductInfo() {
    return fProductInfo;
  }

  public void setProductInfo(ProductInfo aProductInfo) {
    fProductInfo = aProductInfo;
  }

  public void licenseInvalid(LicenseHost aSource) {
    String reason = aSource instanceof LicenseHostPro ? ((LicenseHostPro) aSource).getErrorMessage() : aSource.getLicenseReader().getErrorMessage();
    // Without product info, the box's title and the product in its text are empty strings.
    String product = fProductInfo != null ? fProductInfo.getShortName() : "";
    // The caller waits until the user closes the box; requestForeground runs just before it is
    // shown.
    UIUtils.invokeAndWait(() -> {
      BasicLicenseWizard.requestForeground();
      JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(fOwner),
          MessageFormat.format(res.getString("DefaultLicenseAdapter_Invalid"), product, reason != null ? reason : ""),
          product, JOptionPane.ERROR_MESSAGE);
    });
  }
}
