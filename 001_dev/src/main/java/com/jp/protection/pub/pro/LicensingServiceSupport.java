package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory.LicensingServiceProvider;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the licensing server of a {@link LicenseHostPro}: checks its license out (a license
 * lock until an end date, the "license pass") and fetches the server's copy of the license, or
 * a license of the host's product when there is none yet.
 */
public class LicensingServiceSupport {

  protected final LicenseHostPro fLicenseHost;
  protected String fServerHost;
  /**
   * The default port of an RMI registry; setServer replaces it.
   */
  protected int fServerPort = 1099;
  /**
   * The protocol of the first registered provider ("rmi" with only the built-in one). If there
   * were none, this would be null and hasLicensingServiceProvider() would stay false.
   */
  protected String fProtocol = LicensingServiceProviderFactory.getInstance().getProviderProtocol();
  protected LicensingServiceResult fCheckoutLicenseResult;
  protected LicensingServiceResult fLicensePass;

  public LicensingServiceSupport(LicenseHostPro aLicenseHost) {
    fLicenseHost = aLicenseHost;
  }

  /** Sets the licensing server (host null: none). */
  public void setServer(String aHost, int aPort) {
    fServerHost = aHost;
    fServerPort = aPort;
  }

  public String getServerHost() {
    return fServerHost;
  }

  public int getServerPort() {
    return fServerPort;
  }

  /** True when a licensing server is set and its protocol has a provider. */
  public boolean hasLicensingServiceProvider() {
    return fServerHost != null && LicensingServiceProviderFactory.getInstance().getProvider(fProtocol) != null;
  }

  /** The result of the last checkout, or null. */
  public LicensingServiceResult getCheckoutLicenseResult() {
    return fCheckoutLicenseResult;
  }

  /** The granted result of the last successful checkout, or null. */
  public LicensingServiceResult getLicensePass() {
    return fLicensePass;
  }

  /** True while a checkout holds the license. */
  public boolean isLicenseLocked() {
    // No end date means a lock without end. The date is compared with the current time on each
    // call, so the lock lapses on its own once the end date passes, even though fLicensePass is
    // not cleared.
    return fLicensePass != null && (fLicensePass.getEndDate() == null || fLicensePass.getEndDate().after(new Date()));
  }

  /**
   * Checks the license out from the licensing server.
   * @return true if the server granted it; {@link #getCheckoutLicenseResult()} holds the answer.
   */
  public boolean checkoutLicense() {
    try {
      fCheckoutLicenseResult = call(true);
    } catch (Exception ex) {
      // A failure becomes an error result, so the caller always gets a result and no exception.
      // The "no license" and "no licensing server" messages are kept as they are; any other
      // failure is worded with the server's host:port and the innermost cause.
      fCheckoutLicenseResult = new LicensingServiceResult(LicensingServiceResult.RESULT_ERROR,
          LicensingServiceResult.ErrorCode.NONE, ex instanceof IllegalStateException ? ex.getMessage() : getFailureMessage(ex));
    }
    // Only a granted result replaces the pass. A failed checkout leaves an earlier pass in place,
    // so isLicenseLocked() can stay true until that pass's end date.
    if (fCheckoutLicenseResult.isOK()) {
      fLicensePass = fCheckoutLicenseResult;
    }
    return fCheckoutLicenseResult.isOK();
  }

  /**
   * Asks the licensing server for its copy of the license (with no license: one of the product).
   * @throws Exception with the reason when the server can't be reached or refuses.
   */
  public LicensingServiceResult getLicenseFromServer() throws Exception {
    LicensingServiceResult result;
    try {
      result = call(false);
    } catch (IllegalStateException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new Exception(getFailureMessage(ex), ex);
    }
    if (!result.isOK()) {
      throw new Exception(result.getMessage());
    }
    return result;
  }

  protected String getFailureMessage(Exception ex) {
    Throwable cause = ex;
    // Uses the innermost cause, which usually names the real failure (for example a refused
    // connection) rather than the wrapper around it.
    while (cause.getCause() != null) {
      cause = cause.getCause();
    }
    return "The licensing server " + fServerHost + ":" + fServerPort + " is not available: " + cause;
  }

  protected LicensingServiceResult call(boolean isCheckout) throws Exception {
    License license = fLicenseHost.getLicense();
    LicensingServiceProvider provider = LicensingServiceProviderFactory.getInstance().getProvider(fProtocol);
    // A checkout needs a license. A fetch without a license needs product info to ask for one.
    // Both, and the server setting, are checked before any connection is made.
    if ((license == null && (isCheckout || fLicenseHost.getProductInfo() == null)) || !hasLicensingServiceProvider()) {
      throw new IllegalStateException(hasLicensingServiceProvider() ? "there is no license" : "no licensing server is set");
    }
    Map<String, String> request = createRequest();
    RemoteLicensingService service = provider.getLicensingService(fServerHost, fServerPort, request);
    try {
      LicenseData data = license != null ? new LicenseData(license) : new LicenseData(fLicenseHost.getProductInfo());
      return isCheckout ? service.obtainLicenseLock(data, request) : service.getLicense(data, request);
    } finally {
      service.release();
    }
  }

  /** The attributes of this client that a request carries. */
  protected Map<String, String> createRequest() {
    Map<String, String> result = new HashMap<>();
    result.put(RemoteLicensingService.USER_NAME, System.getProperty("user.name"));
    try {
      InetAddress address = InetAddress.getLocalHost();
      result.put(RemoteLicensingService.HOST_NAME, address.getHostName());
      result.put(RemoteLicensingService.HOST_ADDRESS, address.getHostAddress());
    } catch (Exception ex) {
      // Only the host name falls back; HOST_ADDRESS is then absent from the request.
      result.put(RemoteLicensingService.HOST_NAME, "localhost");
    }
    result.put(RemoteLicensingService.CPU_CORES, String.valueOf(Runtime.getRuntime().availableProcessors()));
    // In MiB: a maxMemory() of 4294967296 bytes gives "4096".
    result.put(RemoteLicensingService.MEMORY, String.valueOf(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
    return result;
  }
}
