package com.jp.protection.gui.dialogs;

import com.jp.gui.LicenseAcceptanceDialog;
import com.jp.protection.pub.LicenseAcceptanceDelegate;
import com.jp.protection.pub.LicenseHost;

import dev.gui.UIUtils;
import dev.lang.Value;

import java.awt.Component;

/**
 * LicenseAcceptanceDelegate implementation based on the {@link
 * LicenseAcceptanceDialog}.
 */
public class DefaultLicenseAcceptanceDelegate implements LicenseAcceptanceDelegate {
  
  /**
   * Constructs the delegate. 
   * @param anOwner the dialog owner.
   * @param aTitle the dialog title.
   */
  public DefaultLicenseAcceptanceDelegate(Component anOwner, String aTitle) {
    fOwner = anOwner;
    fTitle = aTitle;
  }
  
  /**
   * The dialog owner.
   */
  protected Component fOwner;
  
  /**
   * The dialog title.
   */
  protected String fTitle;
  
  /**
   * Shows the {@link LicenseAcceptanceDialog}.
   * @param aLicenseHost the LicenseHost.
   * @return {@code true} if the license was accepted.
   */
  public boolean acceptLicense(final LicenseHost aLicenseHost) {
    // The holder lets the EDT runnable hand back its answer. It stays false if the dialog never
    // sets it.
    final Value<Boolean> result = new Value<Boolean>(false); 
    // Runs the dialog on the event dispatch thread and blocks the calling thread until the user
    // answers. The host must already have a license, because its text is read here.
    UIUtils.invokeAndWait(new Runnable() {
      public void run() {
        BasicLicenseWizard.requestForeground();
        result.setValue(LicenseAcceptanceDialog.acceptLicense(fOwner, fTitle, aLicenseHost.getLicense().getLicenseText()));
      }
    });
    return result.getValue(); 
  }
  
}
