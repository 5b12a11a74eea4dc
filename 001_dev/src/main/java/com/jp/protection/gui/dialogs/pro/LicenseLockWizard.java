/*
 * Checks a license out of its licensing server in two panes. pnlServer shows the protocol and the
 * host and port of the host's LicensingServiceSupport, and on Next writes the edited host and port
 * back into it. pnlCheckout then runs checkoutLicense in a background thread and shows either the
 * end date of the license pass or the server's refusal. setLicenseHost must be called before the
 * wizard is shown, because both panes use fLicenseHost without a null check.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.LicensingWizard.FormPane;
import com.jp.protection.gui.dialogs.LicensingWizard.WorkPane;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.LicensingServiceSupport;

import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardDialog;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Checks the license of a license host out from its licensing server (the server can be changed
 * first); ends with the server's answer.
 */
public class LicenseLockWizard extends BasicLicenseWizard {

  static ResourceBundle resPro = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");

  protected LicenseHostPro fLicenseHost;
  /**
   * Only shown in lblProtocol; it is not sent to the server.
   */
  protected String fProtocol;
  protected int fOptions;

  protected JLabel lblProtocol = new JLabel();
  protected JTextField txtHost = new JTextField(20);
  protected JTextField txtPort = new JTextField(6);
  protected ProgressWizardPane.Operation fCheckoutOperation = new ProgressWizardPane.Operation(resPro.getString("Checkout_OP_Name"), resPro.getString("Checkout_OP_Descr"));

  protected FormPane pnlServer = new FormPane("LicensingServer", resPro.getString("Lock_Name"), resPro.getString("Lock_Descr")) {
    public void activate(String aBackPaneName) {
      super.activate(aBackPaneName);
      LicensingServiceSupport support = fLicenseHost.getLicensingServiceSupport();
      lblProtocol.setText(fProtocol);
      txtHost.setText(support.getServerHost());
      txtPort.setText(String.valueOf(support.getServerPort()));
    }

    public String next() {
      try {
        // parseInt runs before setServer, so a port such as "80a" leaves the server unchanged and
        // keeps the user on this pane with an error.
        fLicenseHost.getLicensingServiceSupport().setServer(txtHost.getText().trim(), Integer.parseInt(txtPort.getText().trim()));
      } catch (NumberFormatException ex) {
        error(MessageFormat.format(resPro.getString("Port_Invalid"), txtPort.getText()));
        return WizardDialog.NEXT_PANE_NONE;
      }
      // Returning null instead of NEXT_PANE_NONE lets the wizard move on from this pane.
      return null;
    }
  };

  protected WorkPane pnlCheckout = new WorkPane("Checkout", resPro.getString("Lock_Name"), resPro.getString("Lock_Descr"), fCheckoutOperation) {
    protected boolean work() throws Throwable {
      fCheckoutOperation.setStatus(Operation.STATUS_IN_PROGRESS);
      LicensingServiceSupport support = fLicenseHost.getLicensingServiceSupport();
      if (!support.checkoutLicense()) {
        // WorkPane.failed puts this message on the checkout operation and marks it failed; the
        // user can then go back and change the server.
        throw new Exception(support.getCheckoutLicenseResult().getMessage());
      }
      fCheckoutOperation.setMessage(MessageFormat.format(resPro.getString("Checkout_OK"), support.getLicensePass().getEndDate()));
      fCheckoutOperation.setStatus(Operation.STATUS_COMPLETED);
      return true;
    }
  };

  public LicenseLockWizard(Component anOwner) {
    super(anOwner);
    setTitle(resPro.getString("LockWizard_Title"));
    pnlServer.addRow(resPro.getString("Protocol_Label"), lblProtocol);
    pnlServer.addRow(resPro.getString("Host_Label"), txtHost);
    pnlServer.addRow(resPro.getString("Port_Label"), txtPort);
    addWizardPane(pnlServer);
    addWizardPane(pnlCheckout);
  }

  /**
   * Unlike the activation wizards, no license reader is set here, because this wizard installs no
   * license.
   */
  public void setLicenseHost(LicenseHostPro aLicenseHost) {
    fLicenseHost = aLicenseHost;
  }

  public void setProtocol(String aProtocol) {
    fProtocol = aProtocol;
  }

  public int getOptions() {
    return fOptions;
  }

  public void setOptions(int anOptions) {
    fOptions = anOptions;
  }
}
