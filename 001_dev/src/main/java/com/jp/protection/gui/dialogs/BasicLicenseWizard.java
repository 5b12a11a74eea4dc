/*
 * Base wizard dialog for license flows. It keeps a ProductInfo and registers every wizard pane as
 * its property-change listener, re-registering them whenever panes or the ProductInfo change. It
 * also holds the LicenseReader and the licensing facade provider name. getLicensingFacade and
 * saveLicense report progress through two Operation objects. installLicense decodes the bytes with
 * the reader before saving them, and saving retries for as long as the user confirms. Static
 * helpers check and display a server status and optionally bring the application to the
 * foreground.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import dev.gui.PopupHost;
import dev.gui.UIUtils;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.net.NetworkResourceStatus;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class BasicLicenseWizard extends WizardDialog {
  
  /**
   * Declared before the static MessageFormat fields that read from it; static initialisers run in
   * textual order, so moving it below them would leave it null when they run.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");
  
  protected BasicLicenseWizard() {
    // The help button stays hidden unless setComponentHelpDelegate later finds it enabled.
    btnHelp.setVisible(false);
  }

  protected BasicLicenseWizard(Component anOwner) {
    // Uses the Frame that contains the owner component as the dialog parent; for a null owner
    // JOptionPane supplies its shared root frame.
    super(JOptionPane.getFrameForComponent(anOwner));
    btnHelp.setVisible(false);
  }

  /** Starts at the first pane each time (a license host's issue resolver shows its wizards again). */
  public boolean executeModal() {
    // Rewinds only when a pane is already active, so a dialog shown again starts at its first pane
    // rather than where the last run ended.
    if (hasActiveWizardPane()) {
      first();
    }
    return super.executeModal();
  }

  /**
   * Fills the pane from a facade result, which requires confirmation before leaving; Next goes to
   * the pane named LicenseLocationWizardPane.
   */
  protected void initMessagePane(MessageWizardPane aMessageWizardPane,
      LicensingFacadeResult aResult) {
    aMessageWizardPane.setMessageIcon(UIManager.getIcon("OptionPane.informationIcon"));
    aMessageWizardPane.setHeaderName(res.getString("aMessageWizardPane_HeaderName"));
    aMessageWizardPane.setHeaderDescription(res.getString("aMessageWizardPane_HeaderDescription"));
    aMessageWizardPane.setMessage(composeMessage(aResult));
    aMessageWizardPane.setNeedConfirmation(true);
    aMessageWizardPane.setConfirmation(res.getString("aMessageWizardPane_Confirmation"));
    aMessageWizardPane.setBackConfirmation(res.getString("aMessageWizardPane_BackConfirmation"));
    // Back returns to whichever pane is active at call time, so this must run before the message
    // pane is activated.
    aMessageWizardPane.setBackPaneName(fActiveWizardPane.getName());
    aMessageWizardPane.setNextPaneName("LicenseLocationWizardPane");
  }

  static final MessageFormat FMT_NOTE_GET_LICENSE = new MessageFormat(res.getString("Note_Get_License"));
  static final MessageFormat FMT_NOTE_GET_LICENSE_SUPPORT = new MessageFormat(res.getString("Note_Get_License_Support"));

  protected String composeMessage(LicensingFacadeResult aResult) {
    // The whole text is wrapped in html tags so that the br breaks and the bundle fragments render
    // as HTML in the pane.
    String result = "<html>";
    result = result + aResult.getMessage();
    // delivery type 2: the license is delivered separately, so tell the user where to get it
    if (aResult.getDeliveryType() == LicensingFacadeResult.DELIVERY_SEPARATELY) {
      // A null site domain falls back to the bundle's Our_Domain text.
      String ourDomain = getProductInfo().getSiteURLDomain();
      result = result + "<br><br>" + FMT_NOTE_GET_LICENSE.format(new Object[]{ourDomain != null ? ourDomain : res.getString("Our_Domain")});
      ProductInfo.ProductInfoLink supportLink = getProductInfo().getProductInfoLink("support");
      if (supportLink != null) {
        String url = supportLink.getURL();
        String subj = "?subject=";
        // The URL then ends either in ?subject= (appended, case-insensitive check) or in ": "
        // after an existing subject, and is passed as format argument {0} together with the short
        // name and link text.
        if (url.toLowerCase().indexOf(subj) == -1) url += subj; else url += ": ";
        result = result + "<br><br>" + FMT_NOTE_GET_LICENSE_SUPPORT.format(new Object[]{url, getProductInfo().getShortName(), supportLink.getText()});
      }
    }
    result = result + res.getString("Instruction_Get_License");
    result = result + "</html>";
    return result;
  }
  
  protected ProductInfo fProductInfo;
  
  public ProductInfo getProductInfo() {
    return fProductInfo;
  }
  
  /**
   * Moves every current pane from the old ProductInfo's listeners to the new one, so panes only
   * hear changes from the ProductInfo in use; null detaches them all.
   */
  public void setProductInfo(ProductInfo aProductInfo) {
    if (fProductInfo != null) {
      for (int i = 0; i < getWizardPaneCount(); i++) fProductInfo.removePropertyChangeListener(getWizardPane(i));
    }
    fProductInfo = aProductInfo;
    if (fProductInfo != null) {
      for (int i = 0; i < getWizardPaneCount(); i++) fProductInfo.addPropertyChangeListener(getWizardPane(i));
    }
  }
  
  /**
   * Keeps listener registration in step with the pane list when ProductInfo was set before the
   * pane was added.
   */
  public void addWizardPane(WizardPane aWizardPane) {
    super.addWizardPane(aWizardPane);
    if (fProductInfo != null) fProductInfo.addPropertyChangeListener(aWizardPane);
  }
  
  public void removeWizardPane(WizardPane aWizardPane) {
    // Unhooks the pane first, while it is still in the wizard.
    if (fProductInfo != null) fProductInfo.removePropertyChangeListener(aWizardPane);
    super.removeWizardPane(aWizardPane);
  }
  
  public LicenseReader getLicenseReader() {
    return fLicenseReader;
  }
  
  public void setLicenseReader(LicenseReader aLicenseReader) {
    fLicenseReader = aLicenseReader;
  }
  
  /**
   * Status holders shown as progress steps; getLicensingFacade drives the first and saveLicense
   * the second.
   */
  protected ProgressWizardPane.Operation fInitOperation = new ProgressWizardPane.Operation(res.getString("Init_OP_Name"), res.getString("Init_OP_Descr"));

  protected ProgressWizardPane.Operation fSaveLicenseOperation = new ProgressWizardPane.Operation(res.getString("Save_OP_Name"), res.getString("Save_OP_Descr"));

  protected LicensingFacade getLicensingFacade() throws Throwable {
    // The status moves to in progress, then to completed or failed; the original exception is
    // rethrown so callers still see it.
    fInitOperation.setStatus(ProgressWizardPane.Operation.STATUS_IN_PROGRESS);
    try {
      LicensingFacade result = LicensingFacadeProvider.getInstance(getLicensingFacadeProviderName()).getLicensingFacade();
      fInitOperation.setStatus(ProgressWizardPane.Operation.STATUS_COMPLETED);
      return result;
    } catch (Throwable ex) {
      fInitOperation.setStatus(ProgressWizardPane.Operation.STATUS_FAILED);
      throw ex;
    }
  }
  
  protected void error(Throwable ex) {
    // Output is suppressed on an interrupted thread, and the interrupt flag is only read, not
    // cleared.
    if (!Thread.currentThread().isInterrupted()) ex.printStackTrace();
  }
  
  protected void error(String aMessage) {
    if (!Thread.currentThread().isInterrupted()) super.error(aMessage);
  }

  protected static final MessageFormat FMT_UNABLE_WRITE_LICENSE = new MessageFormat(res.getString("Unable_Write_License"));

  protected LicenseReader fLicenseReader;
  
  protected boolean saveLicense(byte[] licenseBytes) {
    boolean result = false;
    // An interrupted thread or null bytes return false before the save operation's status is
    // touched.
    if (Thread.currentThread().isInterrupted() || licenseBytes == null) return result;
    fSaveLicenseOperation.setStatus(ProgressWizardPane.Operation.STATUS_IN_PROGRESS);
    // retry writing as long as the user asks for it
    while (!result) {
      try {
        // Each attempt asks the reader for a fresh stream, and finally closes it even when the
        // write fails.
        OutputStream out = getLicenseReader().getLicenseOutputStream();
        try {
          out.write(licenseBytes);
        } finally {
          out.close();
        }
        result = true;
      } catch (Exception ex) {
        ex.printStackTrace();
        // Only OK retries the write; any other answer falls through to the break and the result
        // stays false.
        if (prompt(this, FMT_UNABLE_WRITE_LICENSE.format(new Object[]{ex.getMessage()})) == JOptionPane.OK_OPTION) continue;
      }
      break;
    }
    // For example, a failed write with the user then choosing OK, followed by a successful write,
    // ends as completed and returns true.
    fSaveLicenseOperation.setStatus(result ? ProgressWizardPane.Operation.STATUS_COMPLETED : ProgressWizardPane.Operation.STATUS_FAILED);
    return result;
  }

  /**
   * Saves license bytes where the license reader reads them, once the reader's key verifies them.
   * @throws Exception with the reason when there are no bytes or the license is refused.
   */
  protected boolean installLicense(byte[] licenseBytes) throws Exception {
    if (licenseBytes == null) throw new IOException(res.getString("No_License_Delivered"));
    // A refusal here throws before saveLicense runs, so rejected bytes are never written.
    getLicenseReader().decodeLicense(licenseBytes);
    return saveLicense(licenseBytes);
  }
  
  protected String fLicensingFacadeProviderName;
  
  public String getLicensingFacadeProviderName() {
    return fLicensingFacadeProviderName;
  }
  
  public void setLicensingFacadeProviderName(String aName) {
    fLicensingFacadeProviderName = aName;
  }
  
  public void setComponentHelpDelegate(PopupHost aComponentHelpDelegate) {
    super.setComponentHelpDelegate(aComponentHelpDelegate);
    // Help is shown exactly when the superclass enabled it for the new delegate.
    btnHelp.setVisible(btnHelp.isEnabled());
  }
  
  public Map getMacroContext() {
    // Each call returns a new empty map, so entries a caller adds are not kept between calls.
    return new HashMap<>();
  }
  
  protected InternetConnectionWizardPane createInternetConnectionWizardPane() {
    return new InternetConnectionWizardPane() {
      public void activate(String aBackPaneName) {
        // Re-read on every activation, so a provider name set after the pane was created still
        // decides HTTPS.
        setUseHTTPS(BasicLicenseWizard.this.isLicensingFacadeUseHTTPS());
        super.activate(aBackPaneName);
      }  
    };
  }
  
  protected boolean isLicensingFacadeUseHTTPS() {
    boolean result = false;
    LicensingFacadeProvider provider = LicensingFacadeProvider.getInstance(getLicensingFacadeProviderName());
    // Only the web-service provider can report HTTPS; any other provider gives false.
    if (provider instanceof LicensingFacadeWS.Provider) {
      result = ((LicensingFacadeWS.Provider)provider).isHTTPS();
    }
    return result;
  }
  
  protected NetworkResourceStatus fServerStatus = new NetworkResourceStatus();

  public URL getServerStatusURL() {
    return fServerStatus.getURL();
  }

  public void setServerStatusURL(URL anURL) {
    fServerStatus.setURL(anURL);
  }
  
  protected static void updateForServerStatus(MessageWizardPane aMessagePane, NetworkResourceStatus aStatus) {
    aMessagePane.setHeaderName(BasicLicenseWizard.res.getString("server_not_available"));
    // Both status texts go through makeHTML so that null or plain text still renders as HTML in
    // the pane.
    aMessagePane.setHeaderDescription(makeHTML(aStatus.getMessage()));
    aMessagePane.setMessage(makeHTML(aStatus.getLongMessage()));
  }

  /**
   * A null message gives <html></html>, plain text such as Down gives <html>Down</html>, and text
   * already starting with <HTML> in any case is returned unchanged.
   */
  protected static String makeHTML(String aMessage) {
    String result = aMessage;
    if (result == null) result = "";
    if (!result.toLowerCase().startsWith("<html>")) result = "<html>" + result + "</html>";
    return result;
  }
  
  /**
   * Returns true when no URL is set or when refresh throws, because exceptions are swallowed; only
   * a refreshed status that is not OK gives false.
   */
  protected static boolean checkServerStatus(NetworkResourceStatus aStatus) {
    boolean result = true;
    try {
      if (aStatus.getURL() != null) {
        aStatus.refresh();
        result = aStatus.isOK();
      }
    } catch (Exception ex) {}
    return result;
  }
  
  /**
   * Shared by every wizard in the JVM, not per dialog.
   */
  private static boolean fRequestForeground = false;

  public static boolean isRequestForeground() {
    return fRequestForeground;
  }

  public static void setRequestForeground(boolean aRequestForeground) {
    fRequestForeground = aRequestForeground;
  }
  
  public static void requestForeground() {
    boolean makeForeground = fRequestForeground;
    // When the flag is off, the system property named after this class plus .requestForeground is
    // read on each call; any case of true enables it.
    if (!makeForeground) makeForeground = "true".equalsIgnoreCase(System.getProperty(BasicLicenseWizard.class.getName() + ".requestForeground"));
    if (makeForeground) {
      UIUtils.desktopRequestForeground(true);
    }
  }

}
