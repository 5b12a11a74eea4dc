/*
 * Adds a licensing-server route to the licensing wizard: a radio button in the operation pane
 * leads to a work pane that asks HeadlessLicenseReaderIssueResolver to update the license, passing
 * the wizard's reader and product info along with the license host. updateOperations shows the
 * button only when a protocol and a license host are set and the host's licensing service support
 * has a provider, so both must be set before it runs for the route to be offered.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;

import dev.gui.wizard.ProgressWizardPane;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JRadioButton;

/**
 * The licensing wizard of the professional version: with a license host whose licensing server
 * is set, it also gets the license from the licensing server.
 */
public class LicensingWizardPro extends LicensingWizard {

  /**
   * Loaded when the class is initialized; package-visible and static, so subclasses in this
   * package read their texts from it too.
   */
  static ResourceBundle resPro = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res");

  protected LicenseHostPro fLicenseHost;
  protected String fLogin;
  protected String fPassword;
  protected String fProtocol;

  protected JRadioButton rbServer = new JRadioButton(resPro.getString("Operation_Server"));
  /**
   * The server pane moves it to in progress and then to completed; when the update fails, the
   * thrown exception leaves it in progress.
   */
  protected ProgressWizardPane.Operation fServerOperation = new ProgressWizardPane.Operation(resPro.getString("Server_OP_Name"), resPro.getString("Server_OP_Descr"));

  protected WorkPane pnlServer = new WorkPane("Server", resPro.getString("Server_Name"), resPro.getString("Server_Descr"), fServerOperation) {
    protected boolean work() throws Throwable {
      fServerOperation.setStatus(Operation.STATUS_IN_PROGRESS);
      // A false result becomes an exception that carries the resource text, so the pane fails
      // instead of returning false.
      if (!HeadlessLicenseReaderIssueResolver.updateLicenseFromLicensingServer(getLicenseReader(), fLicenseHost, getProductInfo())) {
        throw new Exception(resPro.getString("Server_No_Update"));
      }
      fServerOperation.setStatus(Operation.STATUS_COMPLETED);
      return true;
    }
  };

  public LicensingWizardPro(Component anOwner) {
    super(anOwner);
    // Joining the button group makes the server choice exclusive with the inherited operations.
    grpOperations.add(rbServer);
    pnlOperation.addRow(null, rbServer);
    addWizardPane(pnlServer);
  }

  public LicenseHostPro getLicenseHost() {
    return fLicenseHost;
  }

  public void setLicenseHost(LicenseHostPro aLicenseHost) {
    fLicenseHost = aLicenseHost;
  }

  public void setLogin(String aLogin) {
    fLogin = aLogin;
  }

  public void setPassword(String aPassword) {
    fPassword = aPassword;
  }

  /** The protocol of the licensing server; null: the licensing server is not offered. */
  public void setProtocol(String aProtocol) {
    fProtocol = aProtocol;
  }

  public boolean isSkipCustomerInfoForSerialNumbers() {
    return fSkipCustomerInfoForSerialNumbers;
  }

  /** Set true to request the license of a serial number without asking for the customer. */
  public void setSkipCustomerInfoForSerialNumbers(boolean aValue) {
    fSkipCustomerInfoForSerialNumbers = aValue;
  }

  protected void updateOperations() {
    rbServer.setVisible(fProtocol != null && fLicenseHost != null && fLicenseHost.getLicensingServiceSupport().hasLicensingServiceProvider());
    super.updateOperations();
  }

  protected String nextFromOperation() {
    // Routes to the server pane by its name "Server" when that button is selected; otherwise the
    // inherited choice stands.
    return rbServer.isSelected() ? pnlServer.getName() : super.nextFromOperation();
  }
}
