package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.utils.LicenseUtils;

import dev.entities.Customer;
import dev.gui.field.FileChooserField;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressWizardPane;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The licensing wizard: shows why a license is needed (the issue name) and gets one: from the
 * online licensing service by serial number or as an evaluation license, or from a license file
 * that the license reader's key verifies. The license is written where the license reader reads
 * it; {@link #executeModal()} returns true when a license was written.
 */
public class LicensingWizard extends BasicLicenseWizard {

  /** Option: no license by serial number. */
  public static final int O_NO_SERIAL_NUMBER = 1;
  /** Option: no evaluation license. */
  public static final int O_NO_EVALUATION = 2;
  /** Option: no license file. */
  public static final int O_NO_LICENSE_FILE = 4;

  /**
   * A combination of the O_XXX bits; 0 offers every way.
   */
  protected int fOptions;
  protected boolean fRequestExtEvaluation;
  /**
   * Evaluation is offered unless disabled.
   */
  protected boolean fRequestEvalEnabled = true;
  protected boolean fSkipCustomerInfoForSerialNumbers;
  /**
   * Final and reused: the customer pane fills it, and the request sends it to the service.
   */
  protected final Customer fCustomer = new Customer();

  protected ProgressWizardPane.Operation fRequestOperation = new ProgressWizardPane.Operation(res.getString("Request_OP_Name"), res.getString("Request_OP_Descr"));

  protected ButtonGroup grpOperations = new ButtonGroup();
  protected JRadioButton rbSerialNumber = new JRadioButton(res.getString("Operation_SerialNumber"));
  protected JRadioButton rbEvaluation = new JRadioButton();
  protected JRadioButton rbLicenseFile = new JRadioButton(res.getString("Operation_LicenseFile"));
  protected JTextField txtSerialNumber = new JTextField(24);
  protected JTextField txtFirstName = new JTextField(20);
  protected JTextField txtLastName = new JTextField(20);
  protected JTextField txtCompany = new JTextField(20);
  protected FileChooserField fldLicenseFile = new FileChooserField();

  /** The first pane: the issue and the ways to get a license. */
  protected FormPane pnlOperation = new FormPane("Operation", res.getString("Operation_Name"), res.getString("Operation_Descr")) {
    public void activate(String aBackPaneName) {
      super.activate(aBackPaneName);
      // The visible ways are worked out each time the pane is shown, so options set after
      // construction take effect.
      updateOperations();
    }

    public String next() {
      return nextFromOperation();
    }
  };

  protected FormPane pnlSerialNumber = new FormPane("SerialNumber", res.getString("SerialNumber_Name"), res.getString("SerialNumber_Descr")) {
    public String next() {
      // The serial number is trimmed, so a blank entry keeps the user on this pane with an error.
      if (getSerialNumber().length() == 0) {
        error(res.getString("SerialNumber_Empty"));
        return WizardDialog.NEXT_PANE_NONE;
      }
      // The customer pane is skipped only for serial numbers when configured; evaluation always
      // asks for it.
      return fSkipCustomerInfoForSerialNumbers ? pnlConnection.getName() : pnlCustomer.getName();
    }
  };

  protected FormPane pnlCustomer = new FormPane("Customer", res.getString("Customer_Name"), res.getString("Customer_Descr")) {
    public void activate(String aBackPaneName) {
      super.activate(aBackPaneName);
      // The fields are reloaded from the saved preferences on every show, replacing anything typed
      // but not saved by Next.
      fCustomer.fromPreferences(getCustomerPreferences());
      txtFirstName.setText(fCustomer.getFirstName());
      txtLastName.setText(fCustomer.getLastName());
      txtCompany.setText(fCustomer.getCompany());
    }

    public String next() {
      fCustomer.setFirstName(txtFirstName.getText().trim());
      fCustomer.setLastName(txtLastName.getText().trim());
      fCustomer.setCompany(txtCompany.getText().trim());
      // The trimmed values are saved per product ID, so the next run fills them in.
      fCustomer.toPreferences(getCustomerPreferences());
      return pnlConnection.getName();
    }
  };

  protected InternetConnectionWizardPane pnlConnection = createInternetConnectionWizardPane();

  /** Requests the license from the online licensing service; follows the connection pane. */
  protected WorkPane pnlRequest = new WorkPane("Request", res.getString("Request_Name"), res.getString("Request_Descr"),
      fInitOperation, fRequestOperation, fSaveLicenseOperation) {
    // fInitOperation and fSaveLicenseOperation belong to the base wizard, whose fields are set
    // before these field initializers run.
    protected boolean work() throws Throwable {
      return requestLicense();
    }
  };

  protected MessageWizardPane pnlMessage = new MessageWizardPane();

  protected FormPane pnlLicenseLocation = new FormPane("LicenseLocationWizardPane", res.getString("LicenseLocation_Name"), res.getString("LicenseLocation_Descr")) {
    // The last pane: there is no Next, and Finish is enabled once a path is entered.
    public boolean canNext() {
      return false;
    }

    public boolean canFinish() {
      // Only a non-blank path is required here; reading the file checks that it exists.
      return fldLicenseFile.getValue().trim().length() > 0;
    }

    public int finish() {
      // Gives 1 when the file was installed and 0 when it was refused; the error has already been
      // shown.
      return installLicenseFile(fldLicenseFile.getFile()) ? 1 : 0;
    }
  };

  public LicensingWizard(Component anOwner) {
    super(anOwner);
    setTitle(res.getString("LicensingWizard_Title"));
    // One group, so at most one way is selected; updateOperations relies on this group order.
    grpOperations.add(rbSerialNumber);
    grpOperations.add(rbEvaluation);
    grpOperations.add(rbLicenseFile);
    pnlOperation.addRow(null, rbSerialNumber);
    pnlOperation.addRow(null, rbEvaluation);
    pnlOperation.addRow(null, rbLicenseFile);
    pnlSerialNumber.addRow(res.getString("SerialNumber_Label"), txtSerialNumber);
    pnlCustomer.addRow(res.getString("Customer_FirstName"), txtFirstName);
    pnlCustomer.addRow(res.getString("Customer_LastName"), txtLastName);
    pnlCustomer.addRow(res.getString("Customer_Company"), txtCompany);
    pnlLicenseLocation.addRow(res.getString("LicenseLocation_Label"), fldLicenseFile);
    // Whether Finish is enabled depends on the path, so the buttons are updated whenever it
    // changes.
    fldLicenseFile.addPropertyChangeListener(FileChooserField.PROPERTY_VALUE, e -> update());
    addWizardPane(pnlOperation);
    addWizardPane(pnlSerialNumber);
    addWizardPane(pnlCustomer);
    addWizardPane(pnlConnection);
    addWizardPane(pnlRequest);
    addWizardPane(pnlMessage);
    addWizardPane(pnlLicenseLocation);
  }

  /** A combination of the O_XXX options; 0 offers every way of getting a license. */
  public int getOptions() {
    return fOptions;
  }

  public void setOptions(int anOptions) {
    fOptions = anOptions;
  }

  /** Shows why a license is needed. */
  public void setIssueName(String anIssueName) {
    // Only the heading changes; the description stays the default one.
    pnlOperation.setHeader(anIssueName, res.getString("Operation_Descr"));
  }

  /** Set true to offer an extended evaluation license (when an evaluation expired). */
  public void setRequestExtEvaluation(boolean aValue) {
    fRequestExtEvaluation = aValue;
  }

  public boolean isRequestEvalEnabled() {
    return fRequestEvalEnabled;
  }

  /** Set false to hide the request of an evaluation license. */
  public void setRequestEvalEnabled(boolean aValue) {
    fRequestEvalEnabled = aValue;
  }

  public String getSerialNumber() {
    return txtSerialNumber.getText().trim();
  }

  protected Preferences getCustomerPreferences() {
    return LicenseUtils.getCustomerPreferences(getProductInfo() != null ? getProductInfo().getID() : null);
  }

  /** Shows the ways of getting a license that the options allow; selects the first one. */
  protected void updateOperations() {
    // Each O_XXX bit hides one way; for example, options 3 leave only the license file.
    rbSerialNumber.setVisible((fOptions & O_NO_SERIAL_NUMBER) == 0);
    rbEvaluation.setVisible((fOptions & O_NO_EVALUATION) == 0 && fRequestEvalEnabled);
    rbEvaluation.setText(res.getString(fRequestExtEvaluation ? "Operation_ExtEvaluation" : "Operation_Evaluation"));
    rbLicenseFile.setVisible((fOptions & O_NO_LICENSE_FILE) == 0);
    // The current selection is kept if its button is still visible; otherwise the first visible
    // button in group order is selected. With options 7 nothing is selected.
    List<AbstractButton> buttons = Collections.list(grpOperations.getElements());
    for (AbstractButton button : buttons) {
      if (button.isSelected() && button.isVisible()) {
        return;
      }
    }
    for (AbstractButton button : buttons) {
      if (button.isVisible()) {
        button.setSelected(true);
        return;
      }
    }
  }

  /** The pane that follows the operation pane. */
  protected String nextFromOperation() {
    if (rbLicenseFile.isSelected()) {
      return pnlLicenseLocation.getName();
    }
    // Evaluation, or no selection at all, goes to the customer pane.
    return rbSerialNumber.isSelected() ? pnlSerialNumber.getName() : pnlCustomer.getName();
  }

  /**
   * Asks the online licensing service for the license (runs in the request pane's thread).
   * @return true if the license was delivered, verified by the license reader and saved.
   * @throws Exception with the reason when the license reader refuses the delivered license.
   */
  protected boolean requestLicense() throws Throwable {
    // fServerStatus comes from the base wizard; a bad status shows the message pane instead of
    // sending the request.
    if (!checkServerStatus(fServerStatus)) {
      showMessage(() -> updateForServerStatus(pnlMessage, fServerStatus));
      return false;
    }
    LicensingFacade facade = getLicensingFacade();
    fRequestOperation.setStatus(ProgressWizardPane.Operation.STATUS_IN_PROGRESS);
    // A serial number is sent only when its way is selected; otherwise an evaluation license is
    // requested.
    LicensingFacadeResult result = rbSerialNumber.isSelected() ? facade.getLicense(getProductInfo(), getSerialNumber(), fCustomer)
        : facade.getEvaluationLicense(getProductInfo(), fCustomer);
    // An OK answer without license bytes also stops here: the operation is marked completed rather
    // than failed, and the message pane shows the service's message.
    if (!result.isOK() || result.getLicenseBytes() == null) {
      fRequestOperation.setMessage(result.getMessage());
      fRequestOperation.setStatus(result.isOK() ? ProgressWizardPane.Operation.STATUS_COMPLETED : ProgressWizardPane.Operation.STATUS_FAILED);
      showMessage(() -> initMessagePane(pnlMessage, result));
      return false;
    }
    fRequestOperation.setStatus(ProgressWizardPane.Operation.STATUS_COMPLETED);
    return installLicense(result.getLicenseBytes());
  }

  /** Shows the message pane as an initializer fills it (from any thread). */
  protected void showMessage(Runnable anInitializer) {
    // Runs on the event thread, because requestLicense calls this from the work thread.
    SwingUtilities.invokeLater(() -> {
      // The message pane's navigation is reset before the initializer runs, so the initializer may
      // set its own. Back returns to the pane that is active when this runs.
      pnlMessage.setNextPaneName(null);
      pnlMessage.setNeedConfirmation(false);
      pnlMessage.setBackConfirmation(null);
      pnlMessage.setBackPaneName(fActiveWizardPane.getName());
      anInitializer.run();
      setActiveWizardPane(pnlMessage);
    });
  }

  /**
   * Installs a license file when the license reader's key verifies it.
   * @return true if it was installed.
   */
  protected boolean installLicenseFile(File aFile) {
    try {
      // The whole file is read into memory; a read error and a refusal are reported the same way,
      // with the file and the reason.
      return installLicense(Files.readAllBytes(aFile.toPath()));
    } catch (Exception ex) {
      error(MessageFormat.format(res.getString("LicenseLocation_Refused"), aFile, ex.getMessage()));
      return false;
    }
  }

  /** A wizard pane with a header and its components one below the other. */
  public static class FormPane extends WizardPane {

    protected WizardPaneHeader pnlHeader = new WizardPaneHeader();
    protected int fRows;

    public FormPane(String aName, String aHeaderName, String aHeaderDescription) {
      super(new GridBagLayout());
      setName(aName);
      setHeader(aHeaderName, aHeaderDescription);
      // The header sits in row 0 and spans both columns.
      add(pnlHeader, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
      // The filler in row 100 takes all vertical weight, pushing the rows to the top, so forms
      // must stay under 100 rows.
      add(new JPanel(), new GridBagConstraints(0, 100, 2, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void setHeader(String aName, String aDescription) {
      pnlHeader.setNameText(aName);
      pnlHeader.setDescriptionText(aDescription);
    }

    /** Adds a row: a label (null: none) and a component. */
    public <T extends JComponent> T addRow(String aLabel, T aComponent) {
      // Rows start at 1, below the header.
      fRows++;
      if (aLabel != null) {
        add(new JLabel(aLabel), new GridBagConstraints(0, fRows, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));
      }
      // With a label, the component goes in column 1. Without one, it spans both columns and is
      // indented 10 pixels like the labels.
      add(aComponent, new GridBagConstraints(aLabel != null ? 1 : 0, fRows, aLabel != null ? 1 : 2, 1, 1, 0, GridBagConstraints.LINE_START,
          GridBagConstraints.HORIZONTAL, new Insets(5, aLabel != null ? 0 : 10, 0, 10), 0, 0));
      return aComponent;
    }

    public boolean canFinish() {
      return false;
    }

    public int finish() {
      return WizardDialog.RESULT_NONE;
    }
  }

  /**
   * A pane that runs work in a background thread when it is shown, and shows how its operations
   * go. The wizard can finish when the work succeeded, and go back when it failed.
   */
  public abstract static class WorkPane extends ProgressWizardPane {

    /**
     * Null while no work runs; stop and getCancelPrompt read it from the event thread.
     */
    protected volatile Thread fThread;
    /**
     * fDone and fOK change only on the event thread, in start and in done.
     */
    protected boolean fDone;
    protected boolean fOK;

    public WorkPane(String aName, String aHeaderName, String aHeaderDescription, Operation... anOperations) {
      setName(aName);
      pnlWizardHeader.setNameText(aHeaderName);
      pnlWizardHeader.setDescriptionText(aHeaderDescription);
      for (Operation operation : anOperations) {
        addOperation(operation);
      }
    }

    /** The work (in a background thread); a failed operation keeps its message. */
    protected abstract boolean work() throws Throwable;

    public boolean start() {
      super.start();
      // Old messages are cleared on each show, so a retry after Back starts clean.
      for (Object operation : getOperations()) {
        ((Operation) operation).setMessage(null);
      }
      fDone = false;
      fOK = false;
      update();
      // The thread is named after the pane and is a daemon, so it never keeps the JVM alive.
      fThread = new Thread(() -> {
        boolean result = false;
        try {
          result = work();
        } catch (Throwable ex) {
          // A thrown error counts as failure; the result stays false.
          failed(ex);
        }
        // Copied into an effectively final local for the lambda.
        boolean ok = result;
        // The outcome is applied on the event thread.
        SwingUtilities.invokeLater(() -> done(ok));
      }, getName());
      fThread.setDaemon(true);
      fThread.start();
      return true;
    }

    /** Marks the operation that was running (or else the last one) failed with the error's message. */
    protected void failed(Throwable ex) {
      Operation failed = null;
      // Finds the first operation in progress or failed; when there is none, the loop ends on the
      // last one. An empty list marks nothing.
      for (Object operation : getOperations()) {
        failed = (Operation) operation;
        if (failed.getStatus() == Operation.STATUS_IN_PROGRESS || failed.getStatus() == Operation.STATUS_FAILED) {
          break;
        }
      }
      if (failed != null) {
        // Falls back to toString when the error has no message.
        failed.setMessage(ex.getMessage() != null ? ex.getMessage() : ex.toString());
        failed.setStatus(Operation.STATUS_FAILED);
      }
    }

    protected void done(boolean isOK) {
      fThread = null;
      fDone = true;
      fOK = isOK;
      update();
    }

    /** Shows the status of an operation beside its name. */
    protected void updateLabel(Operation anOperation) {
      super.updateLabel(anOperation);
      getLabel(anOperation).setStatusText(getOperationStatusText(anOperation.getStatus()));
    }

    /** Asks before stopping running work only. */
    protected String getCancelPrompt() {
      // Once the work has ended, cancelling asks nothing.
      return fThread != null ? super.getCancelPrompt() : null;
    }

    public boolean stop() {
      Thread thread = fThread;
      if (thread != null) {
        // The interrupt only requests a stop; the work must notice it. Stopping is never refused.
        thread.interrupt();
      }
      return true;
    }

    public boolean canBack() {
      // Back is allowed only after a failure, not while the work runs or after it succeeded.
      return fDone && !fOK;
    }

    public boolean canFinish() {
      return fOK;
    }

    public int finish() {
      return WizardDialog.RESULT_OK;
    }
  }
}
