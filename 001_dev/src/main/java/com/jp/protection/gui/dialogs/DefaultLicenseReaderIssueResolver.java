package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;

import dev.gui.UIUtils;
import dev.lang.BitTools;
import dev.lang.Value;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * LicenseReaderIssueResolver implementation with the UI guides established 
 * trough the {@link LicensingWizard}.
 */
public class DefaultLicenseReaderIssueResolver extends HeadlessLicenseReaderIssueResolver {
  
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.Res");
  
  /**
   * Constructs the resolver. 
   * @param aLicenseReader the LicenseReader.
   * @param anOwner the wizard dialog owner.
   * @param aProductInfo the ProductInfo.
   */
  public DefaultLicenseReaderIssueResolver(LicenseReader aLicenseReader, Component anOwner, ProductInfo aProductInfo) {
    // Delegates first, then stores the product info directly. The wizard is created lazily and
    // picks it up then.
    this(aLicenseReader, anOwner);
    fProductInfo = aProductInfo;
  }

  /**
   * Constructs the resolver. 
   * @param aLicenseReader the LicenseReader.
   * @param anOwner the wizard dialog owner.
   */
  public DefaultLicenseReaderIssueResolver(LicenseReader aLicenseReader, Component anOwner) {
    fOwner = anOwner;
    fLicenseReader = aLicenseReader;
    // By default only operation bit 8 is enabled, which lets resolveLicenseMissing fall back to
    // the wizard.
    setResolveLicenseMissingOperations(8);
  }
  
  /**
   * Constructs the resolver. 
   * @param aLicenseReader the LicenseReader.
   */
  public DefaultLicenseReaderIssueResolver(LicenseReader aLicenseReader) {
    this(aLicenseReader, null);
  }
  
  /**
   * Bits 1 and 2 are cleared with an error instead of being stored, so they can never be enabled
   * here. All other bits are kept as given.
   */
  public void setResolveLicenseMissingOperations(int aResolveLicenseMissingOperations) {
    if (BitTools.checkBit(aResolveLicenseMissingOperations, 1)) {
      aResolveLicenseMissingOperations = BitTools.clearBit(aResolveLicenseMissingOperations, 1);
      error("OPERATION_GET_LICENSE_BY_SN option is not supported");
    }
    if (BitTools.checkBit(aResolveLicenseMissingOperations, 2)) {
      aResolveLicenseMissingOperations = BitTools.clearBit(aResolveLicenseMissingOperations, 2);
      error("OPERATION_GET_EVALUATION_LICENSE option is not supported");
    }
    fResolveLicenseMissingOperations = aResolveLicenseMissingOperations;
  }
  
  public void setProductInfo(ProductInfo aProductInfo) {
    super.setProductInfo(aProductInfo);
    // A wizard created earlier gets the new product info too; otherwise it is applied on creation.
    if (fLicensingWizard != null) fLicensingWizard.setProductInfo(fProductInfo);
  }

  /**
   * The dialog owner.
   */
  protected Component fOwner;
  
  /**
   * The LicensingWizard object.
   */
  protected LicensingWizard fLicensingWizard;

  /**
   * The LicenseReader.
   */
  protected LicenseReader fLicenseReader;

  /**
   * Returns the LicensingWizard object.
   * @return the LicensingWizard object.
   */
  public LicensingWizard getLicensingWizard() {
    // Created on first use. The reader is set only at creation, and the product info also through
    // setProductInfo.
    if (fLicensingWizard == null) {
      fLicensingWizard = createLicensingWizard();
      fLicensingWizard.setProductInfo(fProductInfo);
      fLicensingWizard.setLicenseReader(fLicenseReader);
    }
    return fLicensingWizard;
  }
  
  /**
   * Returns the {@link LicensingWizard} options.
   * @see LicensingWizard#getOptions()
   * @return the {@link LicensingWizard} options.
   */
  public int getLicensingWizardOptions() {
    // Creates the wizard if needed, so reading options has that side effect.
    return getLicensingWizard().getOptions();
  }
  
  /**
   * Sets the {@link LicensingWizard} options.
   * @param anOptions the {@link LicensingWizard} options.
   * @see LicensingWizard#setOptions(int)
   */
  public void setLicensingWizardOptions(int anOptions) {
    getLicensingWizard().setOptions(anOptions);
  }
  
  /**
   * Sets the {@link LicensingWizard} logo.
   * @param anIcon the logo.
   * @see LicensingWizard#setWizardIcon(Icon)
   */
  public void setLicensingWizardLogo(Icon anIcon) {
    getLicensingWizard().setWizardIcon(anIcon);
  }
  
  /**
   * Creates  the LicensingWizard object.
   * @return the LicensingWizard object.
   */
  protected LicensingWizard createLicensingWizard() {
    return new LicensingWizard(fOwner);
  }
  
  public boolean resolveLicenseMissing(LicenseReader aSource) {
    // The headless resolution runs first, on the calling thread. The wizard is shown only if that
    // fails and bit 8 is enabled.
    final Value<Boolean> result = new Value<Boolean>(super.resolveLicenseMissing(aSource));
    if (!result.getValue() && BitTools.checkBit(fResolveLicenseMissingOperations, 8)) {
      // Blocks the calling thread until the modal wizard closes. Its result becomes the return
      // value.
      UIUtils.invokeAndWait(new Runnable() {
        public void run() {
          BasicLicenseWizard.requestForeground();
          LicensingWizard wizard = getLicensingWizard();
          wizard.setIssueName(res.getString("wizard_IssueName_Missing"));
          wizard.setRequestExtEvaluation(false);
          result.setValue(wizard.executeModal());
        }
      });
    }
    return result.getValue();
  }
  
  public boolean resolveLicenseCorrupted(LicenseReader aSource) {
    final Value<Boolean> result = new Value<Boolean>(false);
    // A corrupted license always goes to the wizard, with no headless attempt first and regardless
    // of the operation bits.
    UIUtils.invokeAndWait(new Runnable() {
      public void run() {
        BasicLicenseWizard.requestForeground();
        LicensingWizard wizard = getLicensingWizard();
        wizard.setIssueName(res.getString("wizard_IssueName_Corrupted"));
        wizard.setRequestExtEvaluation(false);
        result.setValue(wizard.executeModal());
      }
    });
    return result.getValue();
  }
  
  /**
   * Always false: this resolver never updates a license.
   */
  public boolean updateLicense(LicenseReader aSource) {
    return false;
  }
  
  private boolean autoUpdateLicenseFromLicensingServer;
  
  public void setAutoUpdateLicenseFromLicensingServer(boolean autoUpdateLicenseFromLicensingServer) {
    this.autoUpdateLicenseFromLicensingServer = autoUpdateLicenseFromLicensingServer;
  }
  
  public boolean isAutoUpdateLicenseFromLicensingServer() {
    return this.autoUpdateLicenseFromLicensingServer;
  }

}
