package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.LicensingWizard.FormPane;
import com.jp.protection.gui.dialogs.LicensingWizard.WorkPane;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.ProgressWizardPane;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Releases the activation of the license of a license host on this computer through the online
 * licensing service, after the user confirmed it, and installs the license that the service
 * returns like any license file; {@link #execute()} tells how it went.
 */
public class LicenseDeactivationWizard extends BasicLicenseWizard {

  /** The license was deactivated. */
  public static final int ERROR_NONE = 0;
  /** The user cancelled before the deactivation was asked for. */
  public static final int ERROR_CANCELLED = 1;
  /** The online licensing service refused the deactivation. */
  public static final int ERROR_REFUSED = 2;
  /** The online licensing service could not be reached. */
  public static final int ERROR_FAILED = 3;

  static ResourceBundle resPro = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");

  protected LicenseHostPro fLicenseHost;
  protected int fOptions;
  /**
   * Set as the work goes on; execute returns its final value.
   */
  protected int fErrorCode;

  protected JLabel lblLicense = new JLabel();
  protected JLabel lblComputer = new JLabel();
  protected JCheckBox chkConfirm = new JCheckBox(resPro.getString("Deactivation_Confirm"));
  protected ProgressWizardPane.Operation fDeactivateOperation = new ProgressWizardPane.Operation(resPro.getString("Deactivate_OP_Name"), resPro.getString("Deactivate_OP_Descr"));

  protected FormPane pnlDeactivation = new FormPane("Deactivation", resPro.getString("Deactivation_Name"), resPro.getString("Deactivation_Descr")) {
    public void activate(String aBackPaneName) {
      super.activate(aBackPaneName);
      LicenseActivationWizard.showLicense(lblLicense, lblComputer, fLicenseHost);
    }

    // Next is enabled only once the user has ticked the confirmation; the action listener on
    // chkConfirm re-evaluates the buttons.
    public boolean canNext() {
      return chkConfirm.isSelected();
    }
  };

  protected InternetConnectionWizardPane pnlConnection = createInternetConnectionWizardPane();

  protected WorkPane pnlDeactivate = new WorkPane("Deactivate", resPro.getString("Deactivation_Name"), resPro.getString("Deactivation_Descr"),
      fInitOperation, fDeactivateOperation, fSaveLicenseOperation) {
    protected boolean work() throws Throwable {
      return deactivate();
    }
  };

  public LicenseDeactivationWizard(Component anOwner) {
    super(anOwner);
    setTitle(resPro.getString("DeactivationWizard_Title"));
    pnlDeactivation.addRow(resPro.getString("License_Label"), lblLicense);
    pnlDeactivation.addRow(resPro.getString("Computer_Label"), lblComputer);
    pnlDeactivation.addRow(null, chkConfirm);
    chkConfirm.addActionListener(e -> update());
    addWizardPane(pnlDeactivation);
    addWizardPane(pnlConnection);
    addWizardPane(pnlDeactivate);
  }

  public void setLicenseHost(LicenseHostPro aLicenseHost) {
    fLicenseHost = aLicenseHost;
    setLicenseReader(aLicenseHost.getLicenseReader());
  }

  public void setOptions(int anOptions) {
    fOptions = anOptions;
  }

  /**
   * Runs the wizard modally.
   * @return ERROR_NONE when the license was deactivated, else the ERROR_XXX code of what stopped it.
   */
  public int execute() {
    // Preset so that closing the wizard before the deactivation runs reports ERROR_CANCELLED;
    // deactivate overwrites it.
    fErrorCode = ERROR_CANCELLED;
    executeModal();
    return fErrorCode;
  }

  /**
   * Asks the online licensing service to release the activation on this computer.
   * @throws Exception with the service's answer when it refuses.
   */
  protected boolean deactivate() throws Throwable {
    // Stays ERROR_FAILED if getting the facade or calling the service throws, or if installing the
    // returned license fails.
    fErrorCode = ERROR_FAILED;
    LicensingFacade facade = getLicensingFacade();
    fDeactivateOperation.setStatus(ProgressWizardPane.Operation.STATUS_IN_PROGRESS);
    LicensingFacadeResult result = facade.deactivateLicense(fLicenseHost.getLicense(), LicenseHostPro.getLocalHostName());
    if (!result.isOK()) {
      // Set before throwing, so the refusal is reported even though the work pane sees only an
      // exception.
      fErrorCode = ERROR_REFUSED;
      throw new Exception(result.getMessage());
    }
    fDeactivateOperation.setStatus(ProgressWizardPane.Operation.STATUS_COMPLETED);
    if (!installLicense(result.getLicenseBytes())) {
      return false;
    }
    // The reader is reset only after the returned license was installed.
    fLicenseHost.getLicenseReader().reset();
    // ERROR_NONE only after every step succeeded.
    fErrorCode = ERROR_NONE;
    return true;
  }
}
