package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.LicensingWizard.FormPane;
import com.jp.protection.gui.dialogs.LicensingWizard.WorkPane;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.ProgressWizardPane;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * Activates the license of a license host on this computer through the online licensing
 * service, and installs the activated license that the service delivers like any license file.
 */
public class LicenseActivationWizard extends BasicLicenseWizard {

  /**
   * Pro wizards use their own bundle.
   */
  static ResourceBundle resPro = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");

  protected LicenseHostPro fLicenseHost;
  protected String fLogin;
  protected String fPassword;
  protected int fOptions;

  protected JLabel lblLicense = new JLabel();
  protected JLabel lblComputer = new JLabel();
  protected ProgressWizardPane.Operation fActivateOperation = new ProgressWizardPane.Operation(resPro.getString("Activate_OP_Name"), resPro.getString("Activate_OP_Descr"));

  protected FormPane pnlActivation = new FormPane("Activation", resPro.getString("Activation_Name"), resPro.getString("Activation_Descr")) {
    public void activate(String aBackPaneName) {
      super.activate(aBackPaneName);
      // The labels are refreshed on each show, so a host set later is shown.
      showLicense(lblLicense, lblComputer, fLicenseHost);
    }
  };

  protected InternetConnectionWizardPane pnlConnection = createInternetConnectionWizardPane();

  protected WorkPane pnlActivate = new WorkPane("Activate", resPro.getString("Activation_Name"), resPro.getString("Activation_Descr"),
      fInitOperation, fActivateOperation, fSaveLicenseOperation) {
    // The base operations are listed first, so the progress shows init, activate, save.
    protected boolean work() throws Throwable {
      return requestActivation();
    }
  };

  public LicenseActivationWizard(Component anOwner) {
    super(anOwner);
    setTitle(resPro.getString("ActivationWizard_Title"));
    pnlActivation.addRow(resPro.getString("License_Label"), lblLicense);
    pnlActivation.addRow(resPro.getString("Computer_Label"), lblComputer);
    addWizardPane(pnlActivation);
    addWizardPane(pnlConnection);
    addWizardPane(pnlActivate);
  }

  public void setLicenseHost(LicenseHostPro aLicenseHost) {
    fLicenseHost = aLicenseHost;
    // The host's license reader verifies the delivered license; a null host throws here.
    setLicenseReader(aLicenseHost.getLicenseReader());
  }

  public void setLogin(String aLogin) {
    fLogin = aLogin;
  }

  public void setPassword(String aPassword) {
    fPassword = aPassword;
  }

  public int getOptions() {
    return fOptions;
  }

  public void setOptions(int anOptions) {
    fOptions = anOptions;
  }

  /**
   * Activates the license without the wizard.
   * @param isShowMessage true to tell the user why the activation failed.
   * @return true if the license was activated.
   */
  public boolean activateLicense(boolean isShowMessage) {
    try {
      // Runs on the caller's thread without showing the wizard, and still updates the operation
      // statuses. Any error gives false.
      return requestActivation();
    } catch (Throwable ex) {
      if (isShowMessage) {
        error(MessageFormat.format(resPro.getString("Activation_Failed"), ex.getMessage()));
      }
      return false;
    }
  }

  /**
   * Asks the online licensing service to activate the license on this computer.
   * @throws Exception with the service's answer when it refuses.
   */
  protected boolean requestActivation() throws Throwable {
    LicensingFacade facade = getLicensingFacade();
    fActivateOperation.setStatus(ProgressWizardPane.Operation.STATUS_IN_PROGRESS);
    // The activation is tied to the local host name and to the host's current license.
    LicensingFacadeResult result = facade.activateLicense(fLicenseHost.getLicense(), LicenseHostPro.getLocalHostName());
    if (!result.isOK()) {
      // The refusal is thrown so that the work pane marks the activate operation failed with the
      // service's message.
      throw new Exception(result.getMessage());
    }
    fActivateOperation.setStatus(ProgressWizardPane.Operation.STATUS_COMPLETED);
    return installLicense(result.getLicenseBytes());
  }

  /** Shows the license number of a host (or that there is none) and this computer's name. */
  static void showLicense(JLabel aLicenseLabel, JLabel aComputerLabel, LicenseHostPro aLicenseHost) {
    // A null host, or a host without a license, shows the No_License text.
    License license = aLicenseHost != null ? aLicenseHost.getLicense() : null;
    aLicenseLabel.setText(license != null ? license.getLicenseNumber() : resPro.getString("No_License"));
    aComputerLabel.setText(LicenseHostPro.getLocalHostName());
  }
}
