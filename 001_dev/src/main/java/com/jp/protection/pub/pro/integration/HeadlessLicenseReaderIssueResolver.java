package com.jp.protection.pub.pro.integration;

import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseHost;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.LicenseReaderIssueResolver;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;

import dev.lang.BitTools;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Resolves license reader problems without a user interface: a missing license is requested
 * from the online licensing service (by serial number or as an evaluation license) when the
 * operations allow it; other problems are reported with {@link #error(String)}. A license of
 * user licensing model 4 or 5 is updated from the licensing server when that is enabled.
 */
public class HeadlessLicenseReaderIssueResolver implements LicenseReaderIssueResolver {

  /**
   * Bit values that may be combined: 3 allows both the serial number and the evaluation request.
   */
  public static final int OPERATION_GET_LICENSE_BY_SN = 1;
  public static final int OPERATION_GET_EVALUATION_LICENSE = 2;
  public static final int OPERATION_LICENSING_WIZARD = 8;

  protected ProductInfo fProductInfo;
  protected int fResolveLicenseMissingOperations;
  protected LicenseHost fLicenseHost;
  protected String fSerialNumber;
  protected String fLicensingFacadeProviderName;
  private boolean fAutoUpdateLicenseFromLicensingServer;

  public void setProductInfo(ProductInfo aProductInfo) {
    fProductInfo = aProductInfo;
  }

  public void setLicenseHost(LicenseHostPro aLicenseHost) {
    fLicenseHost = aLicenseHost;
  }

  /** The operations that resolve a missing license: OPERATION_XXX bits. */
  public void setResolveLicenseMissingOperations(int anOperations) {
    fResolveLicenseMissingOperations = anOperations;
  }

  /** The serial number that OPERATION_GET_LICENSE_BY_SN gets a license for. */
  public void setSerialNumber(String aSerialNumber) {
    fSerialNumber = aSerialNumber;
  }

  public void setLicensingFacadeProviderName(String aName) {
    fLicensingFacadeProviderName = aName;
  }

  public void setAutoUpdateLicenseFromLicensingServer(boolean isAutoUpdate) {
    fAutoUpdateLicenseFromLicensingServer = isAutoUpdate;
  }

  public boolean isAutoUpdateLicenseFromLicensingServer() {
    return fAutoUpdateLicenseFromLicensingServer;
  }

  /** Reports a problem on the error output. */
  protected void error(String aMessage) {
    System.err.println(aMessage);
  }

  public boolean resolveLicenseMissing(LicenseReader aSource) {
    // The serial number is used only when one is set. When both operations are allowed, it wins
    // over the evaluation license.
    boolean bySerialNumber = BitTools.checkBit(fResolveLicenseMissingOperations, OPERATION_GET_LICENSE_BY_SN) && fSerialNumber != null;
    boolean evaluation = BitTools.checkBit(fResolveLicenseMissingOperations, OPERATION_GET_EVALUATION_LICENSE);
    if (bySerialNumber || evaluation) {
      try {
        LicensingFacade facade = LicensingFacadeProvider.getInstance(fLicensingFacadeProviderName).getLicensingFacade();
        LicensingFacadeResult result = bySerialNumber ? facade.getLicense(fProductInfo, fSerialNumber, null)
            : facade.getEvaluationLicense(fProductInfo, null);
        // An OK answer without bytes (a license delivered separately) still counts as unresolved.
        if (result.isOK() && result.getLicenseBytes() != null) {
          writeLicense(aSource, result.getLicenseBytes());
          return true;
        }
        error(aSource.getErrorMessage() + "\n" + result.getMessage());
        return false;
      } catch (Exception ex) {
        error(aSource.getErrorMessage() + "\nThe online licensing service failed: " + ex.getMessage());
        return false;
      }
    }
    // With the licensing wizard bit set, no error is printed. The result is false either way.
    if (!BitTools.checkBit(fResolveLicenseMissingOperations, OPERATION_LICENSING_WIZARD)) {
      error(aSource.getErrorMessage());
    }
    return false;
  }

  public boolean resolveLicenseCorrupted(LicenseReader aSource) {
    error(aSource.getErrorMessage());
    return false;
  }

  public boolean updateLicense(LicenseReader aSource) {
    License license = aSource.getLicense();
    // Enabled by the license's own flag or by this resolver's setting. Only user licensing models
    // 4 and 5 are updated, and only when the host is a LicenseHostPro.
    if (license != null && (license.isAutoUpdateLicenseFromLicensingServer() || isAutoUpdateLicenseFromLicensingServer())
        && (license.getUserLicensingModel() == 4 || license.getUserLicensingModel() == 5)
        && fLicenseHost instanceof LicenseHostPro) {
      try {
        return updateLicenseFromLicensingServer(aSource, (LicenseHostPro) fLicenseHost, fProductInfo);
      } catch (Exception ex) {
        error("The license was not updated from the licensing server: " + ex.getMessage());
      }
    }
    return false;
  }

  protected static void writeLicense(LicenseReader aReader, byte[] aBytes) throws IOException {
    // The stream is closed even when the write fails.
    try (OutputStream out = aReader.getLicenseOutputStream()) {
      out.write(aBytes);
    }
  }

  /**
   * Fetches the licensing server's copy of the license (with no license: a license of the
   * product) and writes it as the license file when it differs from the license read and passes
   * the check.
   * @return true if the license file was updated.
   * @throws Exception with the reason when the server can't be reached, refuses, or its license is refused.
   */
  public static boolean updateLicenseFromLicensingServer(LicenseReader aLicenseReader, LicenseHostPro aLicenseHost,
      ProductInfo aProductInfo) throws Exception {
    License license = aLicenseReader.getLicense();
    LicensingServiceResult result = aLicenseHost.getLicensingServiceSupport().getLicenseFromServer();
    byte[] bytes = result.getBytes();
    // Nothing is written when the server has no bytes or they equal the license already read.
    if (bytes == null || (license != null && Arrays.equals(bytes, license.getLicenseBytes()))) {
      return false;
    }
    // Decoded before writing so its product can be checked. The file is written only after the
    // check passes.
    License update = aLicenseReader.decodeLicense(bytes);
    // The product check is skipped when there is no product info or product ID.
    if (aProductInfo != null && aProductInfo.getID() != null && !aProductInfo.getID().equals(update.getProduct())) {
      throw new IOException("the licensing server's license is for another product: " + update.getProduct());
    }
    writeLicense(aLicenseReader, bytes);
    return true;
  }
}
