package com.jp.gui;

import com.dialog.AgreementDialog;

import java.awt.Component;

/** The license agreement dialog of the protection library: the agreement dialog of com.dialog. */
public class LicenseAcceptanceDialog extends AgreementDialog {

  /**
   * Shows a license agreement modally; the user accepts or rejects it.
   * @param anOwner the owner.
   * @param aTitle the title, or null for the default one.
   * @param aLicenseText the license agreement.
   * @return true if the user accepted the agreement.
   */
  public static boolean acceptLicense(Component anOwner, String aTitle, String aLicenseText) {
    // Delegates to the com.dialog agreement dialog and returns its answer as it stands.
    return showDialog(anOwner, aTitle, aLicenseText);
  }
}
