package com.jp.protection.pub.launch;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.DefaultLicenseAdapter;
import com.jp.protection.gui.dialogs.DefaultLicenseReaderIssueResolver;
import com.jp.protection.gui.dialogs.LicenseAboutDialog;
import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.gui.dialogs.pro.DefaultLicenseHostIssueResolver;
import com.jp.protection.gui.dialogs.pro.DefaultLicenseReaderIssueResolverPro;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.gui.dialogs.pro.LicensingWizardPro;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAcceptanceDelegate;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProtectionFactory;
import com.jp.protection.pub.SimpleLicenseAcceptanceDelegate;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.LicensingServiceSupport;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;

import dev.gui.Java6ExternalBrowser;
import dev.gui.ResourceUtils;
import dev.gui.UIUtils;
import dev.lang.Value;
import dev.util.StringUtils;

import java.awt.Component;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/** ProtectionLauncher launches Swing-based license verifying and activation processes. */
public class ProtectionLauncher extends HeadlessProtectionLauncher {
  
  /**
   * @param aLauncherConfig Configuration object.
   * <p>Note: this launcher is prepared for execution in Swing background thread.
   * You must call {@link #init()} method before any other call to this class.
   */
  public ProtectionLauncher(ProtectionLauncherConfig aLauncherConfig) {
    this(aLauncherConfig, null, null);
  }
  
  /**
   * @param aLauncherConfig Configuration object.
   * @param anOwner An owner for modal Swing components.
   * <p>Note: this launcher is prepared for execution in Swing background thread. You must call
   * {@link #init()} method before any other call to this class.
   */
  public ProtectionLauncher(ProtectionLauncherConfig aLauncherConfig, Component anOwner) {
    this(aLauncherConfig, anOwner, null);
  }

  /**
   * @param aLauncherConfig Configuration object.
   * @param anOwner An owner for modal Swing components.
   * @param aLicenseReader Predefined license reader (the auto-initialization is skipped if {@code
   * aLicenseReader} is not null). <b>Null</b> is OK.
   * <p>Note: this launcher is prepared for execution in Swing background thread. You must call
   * {@link #init()} method before any other call to this class.
   */
  public ProtectionLauncher(ProtectionLauncherConfig aLauncherConfig, Component anOwner, LicenseReader aLicenseReader) {
    super(aLauncherConfig, aLicenseReader);
    fOwner = anOwner;
  }
  
  protected Component fOwner;

  /** Shows About-dialog from Swing background thread. */
  public void showAboutDialog() {
    // invokeAndWait blocks the calling thread until the dialog is closed on the Swing thread.
    UIUtils.invokeAndWait(new Runnable() {
      public void run() {
        BasicLicenseWizard.requestForeground();
        final ProductInfo productInfo = getProductInfo();
        final LicenseAboutDialog dialog = ProtectionFactory.createLicenseAboutDialog(fOwner, productInfo);
        final ProtectionLauncherConfig launcherConfig = getLauncherConfig();
        //sets the company logo icon (for brand-specific dialogs)
        dialog.setLogoIcon(loadIcon(launcherConfig.getCompanyLogo(), launcherConfig.getCompanyLogoRes()));
        // Without a license the dialog keeps its default product name.
        License license = fLicenseHost.getLicense();
        if (license != null) {
          //show product name as well as a product edition name in the dialog
          String licenseName = productInfo.getName();
          if (license.getProductEdition() != null) {
            // For example, a name of "Foo" and an edition named "Pro" give "Foo Pro".
            licenseName +=  " " + getProductEditionName(license);
          }
          dialog.setProductName(licenseName);
        }
        LicenseAboutDialog.execute(dialog, fLicenseHost);
      }
    });
  }
  
  //======================================================================
  // Overridden methods used to init basic components
  //======================================================================

  @Override
  protected void initLicenseReader() {
    ProtectionLauncherConfig launcherConfig = getLauncherConfig();
    // A reader passed to the constructor is kept, but it is still reconfigured below. Config
    // values overwrite its resolver, folders, key and algorithm.
    if (fLicenseReader == null) {
      fLicenseReader = createLicenseReader();
    }
    // In non-GUI mode this sets a null resolver (see createLicenseReaderIssueResolver).
    fLicenseReader.setIssueResolver(createLicenseReaderIssueResolver());
    fLicenseReader.setLicenseResourceFolder(launcherConfig.getLicenseResourceFolder());
    fLicenseReader.setLicenseFileName(launcherConfig.getLicenseFileName());
    fLicenseReader.setLicenseFolder(launcherConfig.getLicenseFolder());
    fLicenseReader.setUserHomeRelative(launcherConfig.isLicenseUserHomeRelative());
    fLicenseReader.setDecryptKeyBytes(launcherConfig.getDecryptKeyBytes());
    fLicenseReader.setSecurityAlgorithm(launcherConfig.getSecurityAlgorithm());
    //tells license reader to make update of the license from LicensingServer
    setAutoUpdateLicenseFromLicensingServer(launcherConfig.isAutoUpdateLicenseFromLicensingServer());
    setResolveLicenseMissingOperations(launcherConfig.getResolveLicenseMissingOperations());
  }

  @Override
  public void init() {
    // The order is required: initWizards pushes options and logos into the reader's and host's
    // issue resolvers, which exist only after super.init().
    super.init();
    initWizards();
  }
  
  @Override
  protected LicenseReaderIssueResolver createLicenseReaderIssueResolver() {
    // Without GUI no reader resolver is created, so reader issues get no dialog.
    return getLauncherConfig().isGUI() ? ProtectionFactory.createLicenseReaderIssueResolver(fLicenseReader, fOwner, getProductInfo()) : null;
  }
  
  @Override
  protected void initLicenseListener() {
    if (getLauncherConfig().isGUI()) {
      final DefaultLicenseAdapter listener = new DefaultLicenseAdapter(fOwner);
      listener.setProductInfo(getProductInfo());
      fLicenseListener = listener;
    } else {
      // In non-GUI mode a plain adapter is used, so no Swing listener is tied to fOwner.
      fLicenseListener = new LicenseAdapter();
    }
  }
  
  @Override
  protected void initLicenseHost() {
    super.initLicenseHost();
    // The reader's resolver is created before the host exists, so the pro resolver gets the host
    // only here. This cast assumes a pro resolver always comes with a LicenseHostPro.
    if (fLicenseReader.getIssueResolver() instanceof DefaultLicenseReaderIssueResolverPro) {
      ((DefaultLicenseReaderIssueResolverPro)fLicenseReader.getIssueResolver()).setLicenseHost((LicenseHostPro)fLicenseHost);
    }
    if (fLicenseHost.getIssueResolver() instanceof DefaultLicenseHostIssueResolver) {
      ((DefaultLicenseHostIssueResolver)fLicenseHost.getIssueResolver()).setLicensingWizardOptions(fLicensingWizardOptions);
    }
  }

  @Override
  protected LicenseHostIssueResolver createLicenseHostIssueResolver() {
    LicenseHostIssueResolver result = null;
    // A host resolver exists only in GUI mode. Silent activation is applied only when it is the
    // default implementation.
    if (fLauncherConfig.isGUI()) {
      result = ProtectionFactory.createLicenseHostIssueResolver(fLicenseHost, fOwner, getProductInfo());
      if (result instanceof DefaultLicenseHostIssueResolver) {
        ((DefaultLicenseHostIssueResolver)result).setSilentActivation(getLauncherConfig().isSilentActivation());
      }
    }
    return result;
  }

  @Override
  protected LicenseAcceptanceDelegate createLicenseAcceptanceDelegate() {
    LicenseAcceptanceDelegate result = null;
    // The agreement dialog needs both GUI mode and the acceptance flag. In every other case the
    // simple delegate is used.
    if (getLauncherConfig().isGUI() && getLauncherConfig().isAcceptLicenseAgreement()) {
      // For example, a short name of "Foo" gives the title "Foo License Agreement".
      result = ProtectionFactory.createLicenseAcceptanceDelegate(fOwner, getProductInfo().getShortName() + " License Agreement");
    } else {
      result = new SimpleLicenseAcceptanceDelegate();
    }
    return result;
  }

  @Override
  protected LicenseHost createLicenseHost() {
    return ProtectionFactory.createLicenseHost(fLicenseReader, fLicenseListener);
  }

  @Override
  protected void initProfessional(ProtectionLauncherConfig aLauncherConfig) {
    // Professional support is initialized only when the config asks for it. Pro-only casts
    // elsewhere rely on this.
    if (aLauncherConfig.isProfessional()) {
      ProtectionFactory.initProfessional();
    }
  }
  
  //======================================================================
  // Methods used to init wizards
  //======================================================================

  private void initWizards() {
    final ProtectionLauncherConfig launcherConfig = getLauncherConfig();
    setLicensingWizardOptions(launcherConfig.getLicensingWizardOptions());
    ImageIcon icon = loadIcon(launcherConfig.getLicensingWizardLogo(), launcherConfig.getLicensingWizardLogoRes());
    if (icon != null) {
      setLicensingWizardLogo(icon);
    }
    setActivationWizardOptions(launcherConfig.getActivationWizardOptions());
    icon = loadIcon(launcherConfig.getActivationWizardLogo(), launcherConfig.getActivationWizardLogoRes());
    if (icon != null) {
      setActivationWizardLogo(icon);
    }
    setDeactivationWizardOptions(launcherConfig.getDeactivationWizardOptions());
    icon = loadIcon(launcherConfig.getDeactivationWizardLogo(), launcherConfig.getDeactivationWizardLogoRes());
    if (icon != null) {
      setDeactivationWizardLogo(icon);
    }
    setLicenseLockWizardOptions(launcherConfig.getLicenseLockWizardOptions());
    icon = loadIcon(launcherConfig.getLicenseLockWizardLogo(), launcherConfig.getLicenseLockWizardLogoRes());
    if (icon != null) {
      setLicenseLockWizardLogo(icon);
    }
  }
  
  /**
   * Loads icon either from specified file or from specified resource.
   * @param aFileName
   * Optional. When specified, is used to load the icon from file from file system.
   * @param aResource
   * Optional. When specified, it is used to load resource with the icon.
   * @return
   * Returns the logo icon.
   */
  protected ImageIcon loadIcon(String aFileName, String aResource) {
    ImageIcon result = null;
    // A resource takes precedence when both are given. Null is returned when neither has a value,
    // and callers skip null icons.
    if (!StringUtils.noValue(aResource)) {
      result = ResourceUtils.loadImageIcon(getClass(), aResource);
    } else if (!StringUtils.noValue(aFileName)) {
      // A missing file does not throw here. Swing just yields an icon with no loaded image.
      result = new ImageIcon(aFileName);
    }
    return result;
  }

  /**
   * The icon to use for each of the dialogs generated by the licensing process.
   * @param aLicensingWizardLogo
   * 64 single color bitmap is recommended.
   */
  public void setLicensingWizardLogo(ImageIcon aLicensingWizardLogo) {
    fLicensingWizardLogo = aLicensingWizardLogo;
    // A null logo is stored but not pushed, so resolvers keep any logo they already had.
    if (fLicensingWizardLogo != null) {
      final LicenseReaderIssueResolver readerIssueResolver = fLicenseReader.getIssueResolver();
      if (readerIssueResolver instanceof DefaultLicenseReaderIssueResolver) {
        ((DefaultLicenseReaderIssueResolver)readerIssueResolver).setLicensingWizardLogo(fLicensingWizardLogo);
      }
      final LicenseHostIssueResolver hostIssueResolver = fLicenseHost.getIssueResolver();
      if (hostIssueResolver instanceof DefaultLicenseHostIssueResolver) {
        ((DefaultLicenseHostIssueResolver)hostIssueResolver).setLicensingWizardLogo(fLicensingWizardLogo);
      }
    }
  }
  protected ImageIcon fLicensingWizardLogo;

  /**
   * The icon to use for the activation wizard.
   * @param anActivationWizardLogo
   * 64 single color bitmap is recommended.
   */
  public void setActivationWizardLogo(ImageIcon anActivationWizardLogo) {
    fActivationWizardLogo = anActivationWizardLogo;
    if (fActivationWizardLogo != null) {
      final LicenseHostIssueResolver issueResolver = fLicenseHost.getIssueResolver();
      if (issueResolver instanceof DefaultLicenseHostIssueResolver) {
        ((DefaultLicenseHostIssueResolver)issueResolver).setActivationWizardLogo(fActivationWizardLogo);
      }
    }
  }
  protected ImageIcon fActivationWizardLogo;
  
  /**
   * The options to customize behaviour of the LicensingWizard.
   * @param anOptions
   * A combination of LicensingWizard.O_XXX constants. Default is 0.
   */
  protected void setLicensingWizardOptions(int anOptions) {
    fLicensingWizardOptions = anOptions;
    // This needs fLicenseReader and fLicenseHost to be set, so it may only be called after init().
    final LicenseReaderIssueResolver readerIssueResolver = fLicenseReader.getIssueResolver();
    if (readerIssueResolver instanceof DefaultLicenseReaderIssueResolver) {
      ((DefaultLicenseReaderIssueResolver)readerIssueResolver).setLicensingWizardOptions(fLicensingWizardOptions);
    }
    // The same options go to both the reader's and the host's resolver, so both wizards they may
    // open behave alike.
    final LicenseHostIssueResolver hostIssueResolver = fLicenseHost.getIssueResolver();
    if (hostIssueResolver instanceof DefaultLicenseHostIssueResolver) {
      ((DefaultLicenseHostIssueResolver)hostIssueResolver).setLicensingWizardOptions(fLicensingWizardOptions);
    }
  }
  protected int fLicensingWizardOptions = 0;

  /**
   * The options to customize behaviour of the ActivationWizard.
   * @param anOptions
   * A combination of ActivationWizard.O_XXX constants. Default is 0.
   */
  protected void setActivationWizardOptions(int anOptions) {
    fActivationWizardOptions = anOptions;
    // Options reach only the default host resolver. Other resolvers never see them.
    final LicenseHostIssueResolver issueResolver = fLicenseHost.getIssueResolver();
    if (issueResolver instanceof DefaultLicenseHostIssueResolver) {
      ((DefaultLicenseHostIssueResolver)issueResolver).setActivationWizardOptions(fActivationWizardOptions);
    }
  }
  protected int fActivationWizardOptions = 0;
  
  /**
   * The icon to use for the deactivation wizard.
   * @param aDeactivationWizardLogo
   * 64 single color bitmap is recommended.
   */
  protected void setDeactivationWizardLogo(ImageIcon aDeactivationWizardLogo) {
    // Stored only. The value is read when deactivateLicense builds its wizard.
    fDeactivationWizardLogo = aDeactivationWizardLogo;
  }
  protected ImageIcon fDeactivationWizardLogo;
  
  /**
   * The options to customize behaviour of the DeactivationWizard.
   * @param anOptions
   * A combination of DeactivationWizard.O_XXX constants. Default is 0.
   */
  protected void setDeactivationWizardOptions(int anOptions) {
    // Stored only. The value is read when deactivateLicense builds its wizard.
    fDeactivationWizardOptions = anOptions;
  }
  protected int fDeactivationWizardOptions = 0;
  
  /**
   * The icon to use for the checkout/checkin wizard.
   * @param aLicenseLockWizardLogo
   * 64 single color bitmap is recommended.
   */
  protected void setLicenseLockWizardLogo(ImageIcon aLicenseLockWizardLogo) {
    fLicenseLockWizardLogo = aLicenseLockWizardLogo;
    // A null logo is stored but not pushed, so the resolver keeps its previous logo.
    if (fLicenseLockWizardLogo != null) {
      final LicenseHostIssueResolver issueResolver = fLicenseHost.getIssueResolver();
      if (issueResolver instanceof DefaultLicenseHostIssueResolver) {
        ((DefaultLicenseHostIssueResolver)issueResolver).setLicenseLockWizardLogo(fLicenseLockWizardLogo);
      }
    }
  }
  protected ImageIcon fLicenseLockWizardLogo;
  
  /**
   * The options to customize behaviour of the checkout/checkin wizard.
   * @param anOptions
   * A combination of LicensingWizard.O_XXX constants. Default is 0.
   */
  protected void setLicenseLockWizardOptions(int anOptions) {
    fLicenseLockWizardOptions = anOptions;
    final LicenseHostIssueResolver issueResolver = fLicenseHost.getIssueResolver();
    if (issueResolver instanceof DefaultLicenseHostIssueResolver) {
      ((DefaultLicenseHostIssueResolver)issueResolver).setLicenseLockWizardOptions(fLicenseLockWizardOptions);
    }
  }
  protected int fLicenseLockWizardOptions = 0;

  //======================================================================
  // Methods used to implement activation and deactivation
  //======================================================================
  
  /** 
   * Launches licensing wizard and returns the result of {@link #checkLicense(boolean)}. 
   * In a case of professional version upgrade the number of uses is incremented.
   * @return Returns true if the licensing wizard finished successfully <i>and</i> the newly 
   * created license is read successfully as well.
   */
  public boolean upgradeLicense() {
    return upgradeLicense(fOwner);
  }
  
  /** 
   * Simply launches licensing wizard and returns the result of {@link #checkLicense(boolean)}.
   * In a case of professional version upgrade the number of uses is incremented.
   * @param anOwner An owner for modal Swing components.
   * @return Returns true if the licensing wizard finished successfully <i>and</i> the newly 
   * created license is read successfully as well.
   */
  public boolean upgradeLicense(final Component anOwner) {
    // A holder is needed because the runnable cannot assign a local. False stays the result when
    // the wizard is cancelled.
    final Value<Boolean> result = new Value<Boolean>(Boolean.FALSE);
    UIUtils.invokeAndWait(new Runnable() {
      public void run() {
        BasicLicenseWizard.requestForeground();
        LicensingWizard dialog = createLicensingWizard(anOwner);

        dialog.setOptions(fLicensingWizardOptions);
        if (fLicensingWizardLogo != null) {
          dialog.setWizardIcon(fLicensingWizardLogo);
        }
        ((LicensingWizardPro)dialog).setLicenseHost((LicenseHostPro)fLicenseHost);
        final boolean ok = dialog.executeModal();
        if (ok) {
          // if license properly imported increments the use counter for professional versions
          ((LicenseHostPro)fLicenseHost).setAutoIncUseCount(true);
          result.setValue(checkLicense(true));
        }
      }
    });
    return result.getValue();
  }
  
  /** Factory method creating modal licensing wizard dialog. */
  protected LicensingWizard createLicensingWizard(final Component anOwner) {
    return ProtectionFactory.createLicensingWizard(fLicenseHost.getLicenseReader(), anOwner, getProductInfo());
  }
  
  /** 
   * Launches deactivation wizard modal dialog. If user confirms product deactivation then 
   * the result of DeactivationInfo returned by {@link LicenseHostPro#deactivateLicense} 
   * method is returned for further processing.
   */  
  public int deactivateLicense() {
    return deactivateLicense(fOwner);
  }
  
  /** 
   * Launches deactivation wizard modal dialog. If user confirms product deactivation then 
   * the result of DeactivationInfo returned by {@link LicenseHostPro#deactivateLicense} 
   * method is returned for further processing.
   * @param anOwner An owner for modal Swing components.
   * @return Returns the error code generated while deactivation procedure.  
   */
  public int deactivateLicense(final Component anOwner) {
    // Zero is returned when the launcher is not professional, because no wizard is shown then.
    final Value<Integer> result = new Value<Integer>(Integer.valueOf(0));
    UIUtils.invokeAndWait(new Runnable() {
      public void run() {
        BasicLicenseWizard.requestForeground();
        final ProtectionLauncherConfig launcherConfig = getLauncherConfig();
        if (launcherConfig.isProfessional()) {
          final LicenseDeactivationWizard deactivationWizard = createLicenseDeactivationWizard(anOwner);
          try {
            deactivationWizard.setLicenseHost((LicenseHostPro)fLicenseHost);
            deactivationWizard.setProductInfo(getProductInfo());
            deactivationWizard.setOptions(fDeactivationWizardOptions);
            if (fDeactivationWizardLogo != null) {
              deactivationWizard.setWizardIcon(fDeactivationWizardLogo);
            }
            result.setValue(deactivationWizard.execute());
          } finally {
            deactivationWizard.dispose();
          }
        }
      }
    });
    return result.getValue();
  }

  protected LicenseDeactivationWizard createLicenseDeactivationWizard(Component anOwner) {
    return new LicenseDeactivationWizard(anOwner);
  }
  
  /**
   * Returns the launcher instance initialized with config read by the 
   * specified aReader from the specified config resource.
   * @param aReader An implementation of the {@link ProtectionLauncherConfigReader}.
   * @param aBaseCLass
   * The class used to retrieve resource config file.
   * @param aLauncherConfigResourceName
   * The resource file used to retrieve resource config file.
   * @param anOwner An owner for modal Swing components.
   * @param aLicenseReader Predefined license reader (the auto-initialization is skipped if {@code
   * aLicenseReader} is not null). Null is OK.
   * @throws IOException in case of i/o problems.
   */
  public static ProtectionLauncher getProtectionLauncher(ProtectionLauncherConfigReader aReader, 
      Class aBaseCLass, String aLauncherConfigResourceName, Component anOwner, 
      LicenseReader aLicenseReader) throws IOException {
    // The launcher is returned already initialized, so callers may use it at once.
    ProtectionLauncher result = new ProtectionLauncher(
        aReader.read(aBaseCLass, aLauncherConfigResourceName), anOwner, aLicenseReader);
    result.init();
    return result;
  }

  /**
   * Returns the launcher instance initialized with config read by the 
   * specified aReader from the specified config resource.
   * @param aReader An implementation of the {@link ProtectionLauncherConfigReader}.
   * @param aBaseCLass
   * The class used to retrieve resource config file.
   * @param aLauncherConfigResourceName
   * The resource file used to retrieve resource config file.
   * @param anOwner An owner for modal Swing components.
   * @throws IOException in case of i/o problems.
   */
  public static ProtectionLauncher getProtectionLauncher(ProtectionLauncherConfigReader aReader, 
      Class aBaseCLass, String aLauncherConfigResourceName, Component anOwner) throws IOException {
    // A null reader means the reader is created during init().
    return getProtectionLauncher(aReader, aBaseCLass, aLauncherConfigResourceName, anOwner, null);
  }
  
  /**
   * Returns the launcher instance initialized with config read by the 
   * specified aReader from the specified config resource.
   * @param aReader An implementation of the {@link ProtectionLauncherConfigReader}.
   * @param aBaseCLass
   * The class used to retrieve resource config file.
   * @param aLauncherConfigResourceName
   * The resource file used to retrieve resource config file.
   * @throws IOException in case of i/o problems.
   */
  public static ProtectionLauncher getProtectionLauncher(ProtectionLauncherConfigReader aReader, 
      Class aBaseCLass, String aLauncherConfigResourceName) throws IOException {
    // A null owner means dialogs use the shared Swing frame as parent.
    return getProtectionLauncher(aReader, aBaseCLass, aLauncherConfigResourceName, null, null);
  }

  //======================================================================
  // Methods used to make use of LicensingServiceSupport
  //======================================================================
  
  @Override
  public boolean checkoutLicense() {
    // No message is shown by default, and the call stays on the caller's thread.
    return checkoutLicense(false);
  }
  
  /**
   * Makes license check-out.
   * The result of {@link HeadlessProtectionLauncher#checkoutLicense()} invocation is returned.
   * @param isShowMessage Set true to show the message corresponding to result of check-out operation. 
   * Method call is automatically redirected to Swing thread before.
   */
  public boolean checkoutLicense(boolean isShowMessage) {
    // The check-out itself runs on the calling thread, before any Swing work. The Swing thread
    // only reports the result when asked to.
    final Value<Boolean> result = new Value<Boolean>(Boolean.valueOf(super.checkoutLicense()));
    if (isShowMessage) {
      UIUtils.invokeAndWait(new Runnable() {
        public void run() {
          BasicLicenseWizard.requestForeground();
          final LicensingServiceSupport support = 
            ((LicenseHostPro)fLicenseHost).getLicensingServiceSupport(); 
          // Order matters: success first, then "not allowed at all", then the server's own message
          // if it sent one, then a generic error.
          if (result.getValue().booleanValue()) {
            message(FMT_CHECKOUT_SUCCESS.format(new Object[] {support.getLicensePass().getEndDate()}));
          } else if (!canCheckoutLicense()) {
            error(res.getString("license_cant_be_checked_out"));
          } else if (support.getCheckoutLicenseResult() != null && 
              support.getCheckoutLicenseResult().getMessage() != null) {
            error(FMT_CHECKOUT_FAIL.format(new Object[] {support.getCheckoutLicenseResult().getMessage()}));
          } else {
            error(res.getString("license_checkout_error"));
          }
        }
      });
    }
    return result.getValue().booleanValue();
  }
  
  /**
   * Makes license update from the LicensingServer.
   * The result of {@link HeadlessLicenseReaderIssueResolver#updateLicenseFromLicensingServer} 
   * invocation is returned.
   * After successful license update the license check procedure is started as well.
   * The license update via {@link #setAutoUpdateLicenseFromLicensingServer(boolean)} is always 
   * disabled during execution of this method.
   * @param isShowMessage Set true to show the message corresponding to result of update operation. 
   * Method call is automatically redirected to Swing thread before.
   */
  public boolean updateLicenseFromLicensingServer(boolean isShowMessage) {
    final Value<Boolean> result = new Value<Boolean>(Boolean.valueOf(false));
    // The caller's auto-update setting is saved here and restored in finally, even if the update
    // throws. Auto-update stays off through the whole method, including the checkLicense(true)
    // call below.
    boolean oldValue = isAutoUpdateLicenseFromLicensingServer();
    try {
      setAutoUpdateLicenseFromLicensingServer(false);
      // The result stays false unless this call returns true. A throwable leaves it false and is
      // only reported, never rethrown.
      result.setValue(HeadlessLicenseReaderIssueResolver.updateLicenseFromLicensingServer(
          getLicenseReader(), (LicenseHostPro)getLicenseHost(), getProductInfo()));
      if (isShowMessage) {
        UIUtils.invokeAndWait(new Runnable() {
          public void run() {
            BasicLicenseWizard.requestForeground();
              // Both outcomes are shown as information, because "no update" is not treated as an
              // error.
              if (result.getValue().booleanValue()) {
                message(res.getString("license_update_ok"));
              } else {
                message(res.getString("license_no_update"));
              }
            }
        });
      }
      // The license is re-checked only after a successful update, so the freshly fetched license
      // gets read.
      if (result.getValue().booleanValue()) {
        checkLicense(true);
      }
    } catch (final Throwable ex) {
      if (isShowMessage) {
        UIUtils.invokeAndWait(new Runnable() {
          public void run() {
            BasicLicenseWizard.requestForeground();
            error(FMT_LICENSE_UPDATE_FAIL.format(new Object[] {ex.getMessage()}));
          }
        });
      }
      if (isVerbose()) {
        ex.printStackTrace();
      }
    } finally {
      // This runs on every path, so a failed update cannot leave auto-update switched off.
      setAutoUpdateLicenseFromLicensingServer(oldValue);
    }
    return result.getValue().booleanValue();
  }
  
  //======================================================================
  // Helper methods
  //======================================================================
  
  protected String getDefaultTitle() {
    // This is null when there is no product info, and the callers then fall back to a fixed title.
    return getProductInfo() != null ? getProductInfo().getShortName() : null;
  }
  
  protected void message(String aMessage) {
    String title = getDefaultTitle();
    message(aMessage, title != null ? title : "Message");
  }
  
  protected void message(String aMessage, String aTitle) {
    // With a null fOwner, getFrameForComponent returns Swing's shared root frame.
    JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(fOwner), aMessage, aTitle, JOptionPane.INFORMATION_MESSAGE);
  }

  protected void error(String aMessage) {
    String title = getDefaultTitle();
    error(aMessage, title != null ? title : "Error");
  }
  
  protected void error(String aMessage, String aTitle) {
    JOptionPane.showMessageDialog(JOptionPane.getFrameForComponent(fOwner), aMessage, aTitle, JOptionPane.ERROR_MESSAGE);
  }

  static {
    // This runs once when the class loads, before any launcher exists.
    Java6ExternalBrowser.init();
  }
  /**
   * Static initializers run in textual order, so this bundle must be assigned before the
   * MessageFormat fields below that read from it. A missing bundle or key fails class loading, not
   * the call that shows the message.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.pub.launch.res.Res");
  /**
   * Argument {0} is the end date of the license pass after a successful check-out.
   */
  protected static final MessageFormat FMT_CHECKOUT_SUCCESS = new MessageFormat(res.getString("license_checked_out"));
  protected static final MessageFormat FMT_CHECKOUT_FAIL    = new MessageFormat(res.getString("license_checkout_failed"));
  protected static final MessageFormat FMT_LICENSE_UPDATE_FAIL = new MessageFormat(res.getString("license_update_failed"));   
}
