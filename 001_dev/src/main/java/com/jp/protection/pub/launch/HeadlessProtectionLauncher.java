package com.jp.protection.pub.launch;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseAcceptanceDelegate;
import com.jp.protection.pub.LicenseAdapter;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.SimpleLicenseAcceptanceDelegate;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;

/**
 * Launches license verification without a user interface: reads the license as the launcher
 * config says, checks it, counts its uses, checks it out from and updates it from the licensing
 * server. Problems are reported on the error output. Call {@link #init()} first.
 */
public class HeadlessProtectionLauncher {

  protected ProtectionLauncherConfig fLauncherConfig;
  protected LicenseReader fLicenseReader;
  protected LicenseHost fLicenseHost;
  protected LicenseListener fLicenseListener;
  protected boolean fAutoUpdateLicenseFromLicensingServer;

  /**
   * @param aLauncherConfig the configuration.
   * @param aLicenseReader a predefined license reader, or null to create one.
   */
  public HeadlessProtectionLauncher(ProtectionLauncherConfig aLauncherConfig, LicenseReader aLicenseReader) {
    fLauncherConfig = aLauncherConfig;
    fLicenseReader = aLicenseReader;
  }

  public HeadlessProtectionLauncher(ProtectionLauncherConfig aLauncherConfig) {
    this(aLauncherConfig, null);
  }

  /** Sets up the license reader, the listener and the license host. */
  public void init() {
    // The order matters: the host is built from the reader and the listener, so both must exist
    // before initLicenseHost runs.
    initProfessional(fLauncherConfig);
    initLicenseReader();
    initLicenseListener();
    initLicenseHost();
  }

  protected void initProfessional(ProtectionLauncherConfig aLauncherConfig) {
  }

  /**
   * Call this before setAutoUpdateLicenseFromLicensingServer or
   * setResolveLicenseMissingOperations. Both use the reader, which is still null here when none
   * was given to the constructor.
   */
  protected void initLicenseReader() {
    ProtectionLauncherConfig launcherConfig = getLauncherConfig();
    if (fLicenseReader == null) {
      fLicenseReader = createLicenseReader();
    }
    // The issue resolver is set first. The two setters at the end pass their values on only when
    // the reader already holds a HeadlessLicenseReaderIssueResolver.
    fLicenseReader.setIssueResolver(createLicenseReaderIssueResolver());
    fLicenseReader.setLicenseResourceFolder(launcherConfig.getLicenseResourceFolder());
    fLicenseReader.setLicenseFileName(launcherConfig.getLicenseFileName());
    fLicenseReader.setLicenseFolder(launcherConfig.getLicenseFolder());
    fLicenseReader.setUserHomeRelative(launcherConfig.isLicenseUserHomeRelative());
    fLicenseReader.setDecryptKeyBytes(launcherConfig.getDecryptKeyBytes());
    fLicenseReader.setSecurityAlgorithm(launcherConfig.getSecurityAlgorithm());
    setAutoUpdateLicenseFromLicensingServer(launcherConfig.isAutoUpdateLicenseFromLicensingServer());
    setResolveLicenseMissingOperations(launcherConfig.getResolveLicenseMissingOperations());
  }

  /**
   * The reader copies the verbose flag from the config, so isVerbose gives the same answer after
   * init as before it.
   */
  public LicenseReader createLicenseReader() {
    LicenseReader result = new LicenseReader();
    result.setVerbose(fLauncherConfig.isVerbose());
    return result;
  }

  protected LicenseReaderIssueResolver createLicenseReaderIssueResolver() {
    HeadlessLicenseReaderIssueResolver result = new HeadlessLicenseReaderIssueResolver();
    result.setProductInfo(getProductInfo());
    result.setSerialNumber(fLauncherConfig.getSerialNumber());
    return result;
  }

  protected void initLicenseListener() {
    fLicenseListener = new LicenseAdapter();
  }

  protected void initLicenseHost() {
    // The host takes the reader and the listener, so init must run initLicenseReader and
    // initLicenseListener first.
    fLicenseHost = createLicenseHost();
    fLicenseHost.setIssueResolver(createLicenseHostIssueResolver());
    fLicenseHost.setLicenseAcceptanceDelegate(createLicenseAcceptanceDelegate());
    if (fLicenseHost instanceof LicenseHostPro) {
      LicenseHostPro host = (LicenseHostPro) fLicenseHost;
      host.setProductInfo(getProductInfo());
      // The server comes from the config even when no licensing server host is set.
      host.getLicensingServiceSupport().setServer(fLauncherConfig.getLicensingServerHost(), fLauncherConfig.getLicensingServerPort());
      // professional versions count the uses of the license
      host.setAutoIncUseCount(fLauncherConfig.isProfessional());
      // The reader's resolver is linked back to the host only after the host exists, which is why
      // this step is here and not in initLicenseReader.
      if (fLicenseReader.getIssueResolver() instanceof HeadlessLicenseReaderIssueResolver) {
        ((HeadlessLicenseReaderIssueResolver) fLicenseReader.getIssueResolver()).setLicenseHost(host);
      }
    }
  }

  /** The host issue resolver; none without a user interface (a checkout resolves a missing lock). */
  protected LicenseHostIssueResolver createLicenseHostIssueResolver() {
    // Without a resolver, LicenseHostPro checks the license out itself when the license needs it.
    // Every other problem simply fails the check.
    return null;
  }

  protected LicenseAcceptanceDelegate createLicenseAcceptanceDelegate() {
    return new SimpleLicenseAcceptanceDelegate();
  }

  protected LicenseHost createLicenseHost() {
    return new LicenseHostPro(fLicenseReader, fLicenseListener);
  }

  public ProtectionLauncherConfig getLauncherConfig() {
    return fLauncherConfig;
  }

  public ProductInfo getProductInfo() {
    return fLauncherConfig.getProductInfo();
  }

  /** The display name of the edition of a license. */
  public String getProductEditionName(License aLicense) {
    return getProductInfo().getProductEditionName(aLicense.getProductEdition());
  }

  public LicenseReader getLicenseReader() {
    return fLicenseReader;
  }

  public LicenseHost getLicenseHost() {
    return fLicenseHost;
  }

  public boolean isAutoUpdateLicenseFromLicensingServer() {
    return fAutoUpdateLicenseFromLicensingServer;
  }

  /** Set true to update the license from the licensing server each time it is read. */
  public void setAutoUpdateLicenseFromLicensingServer(boolean isAutoUpdate) {
    // The flag is always stored, but it reaches the resolver only when the resolver is headless.
    // Any other resolver never sees it.
    fAutoUpdateLicenseFromLicensingServer = isAutoUpdate;
    if (fLicenseReader.getIssueResolver() instanceof HeadlessLicenseReaderIssueResolver) {
      ((HeadlessLicenseReaderIssueResolver) fLicenseReader.getIssueResolver()).setAutoUpdateLicenseFromLicensingServer(isAutoUpdate);
    }
  }

  /** The operations that resolve a missing license (HeadlessLicenseReaderIssueResolver.OPERATION_XXX bits). */
  public void setResolveLicenseMissingOperations(int anOperations) {
    if (fLicenseReader.getIssueResolver() instanceof HeadlessLicenseReaderIssueResolver) {
      ((HeadlessLicenseReaderIssueResolver) fLicenseReader.getIssueResolver()).setResolveLicenseMissingOperations(anOperations);
    }
  }

  /**
   * Checks the license.
   * @param isReload true to read the license file again first.
   * @return true if the license is valid.
   */
  public boolean checkLicense(boolean isReload) {
    return fLicenseHost.checkLicense(isReload);
  }

  /** True when there is a license and a licensing server to check it out from. */
  public boolean canCheckoutLicense() {
    // All three conditions are needed: a LicenseHostPro, a license that was read, and a licensing
    // service provider. If any is missing, checkoutLicense returns false without contacting the
    // server.
    return fLicenseHost instanceof LicenseHostPro && fLicenseHost.getLicense() != null
        && ((LicenseHostPro) fLicenseHost).getLicensingServiceSupport().hasLicensingServiceProvider();
  }

  /**
   * Checks the license out from the licensing server; the server's answer is in
   * {@code ((LicenseHostPro) getLicenseHost()).getLicensingServiceSupport().getCheckoutLicenseResult()}.
   * @return true if the server granted it.
   */
  public boolean checkoutLicense() {
    return canCheckoutLicense() && ((LicenseHostPro) fLicenseHost).getLicensingServiceSupport().checkoutLicense();
  }

  public boolean isVerbose() {
    // Before init, or when the reader is null, the config decides.
    return fLicenseReader != null ? fLicenseReader.isVerbose() : fLauncherConfig.isVerbose();
  }
}
