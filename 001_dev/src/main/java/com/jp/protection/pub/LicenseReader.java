package com.jp.protection.pub;

import com.jp.protection.security.SecurityProvider;
import com.jp.protection.security.SecurityProviderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

/**
 * Reads the license file of a product (format in {@link LicenseImpl}) from its license folder or,
 * when it is not there, from its resource folder on the class path; verifies its signature with
 * the configured key and security algorithm. A license that is missing, corrupted or not signed
 * with the product's key is handed to the {@link LicenseReaderIssueResolver}; without a resolver
 * the problem is printed to the error output.
 */
public class LicenseReader {

  protected LicenseReaderIssueResolver fIssueResolver;
  protected String fLicenseResourceFolder;
  protected String fLicenseFileName;
  protected String fLicenseFolder;
  protected boolean fUserHomeRelative;
  protected byte[] fDecryptKeyBytes;
  protected String fSecurityAlgorithm;
  protected boolean fVerbose;
  protected License fLicense;
  /**
   * Kept separate from fLicense so that a read which ended with no license is not repeated by each
   * getLicense until reset.
   */
  protected boolean fRead;
  protected String fErrorMessage;

  public LicenseReaderIssueResolver getIssueResolver() {
    return fIssueResolver;
  }

  public void setIssueResolver(LicenseReaderIssueResolver anIssueResolver) {
    fIssueResolver = anIssueResolver;
  }

  /** The class path folder of a license shipped with the product, such as "/licenses". */
  public void setLicenseResourceFolder(String aFolder) {
    fLicenseResourceFolder = aFolder;
  }

  public void setLicenseFileName(String aFileName) {
    fLicenseFileName = aFileName;
  }

  /** The folder of the license file; the current folder when not set. */
  public void setLicenseFolder(String aFolder) {
    fLicenseFolder = aFolder;
  }

  /** Set true when the license folder is relative to the user's home folder. */
  public void setUserHomeRelative(boolean isUserHomeRelative) {
    fUserHomeRelative = isUserHomeRelative;
  }

  /** The encoded public key that verifies licenses. */
  public void setDecryptKeyBytes(byte[] aKeyBytes) {
    fDecryptKeyBytes = aKeyBytes;
  }

  /** The ID of the {@link SecurityProvider} that verifies licenses; null: the default one. */
  public void setSecurityAlgorithm(String anAlgorithm) {
    fSecurityAlgorithm = anAlgorithm;
  }

  public boolean isVerbose() {
    return fVerbose;
  }

  public void setVerbose(boolean isVerbose) {
    fVerbose = isVerbose;
  }

  /** What went wrong at the last read, or null. */
  public String getErrorMessage() {
    return fErrorMessage;
  }

  /** The license file (it may not exist yet). */
  public File getLicenseFile() {
    String folder = fLicenseFolder != null ? fLicenseFolder : "";
    File dir = fUserHomeRelative ? new File(System.getProperty("user.home"), folder) : new File(folder.isEmpty() ? "." : folder);
    // Example: no folder and no name give "./license.lic"; home-relative with folder "lic" gives
    // <user.home>/lic/license.lic.
    return new File(dir, fLicenseFileName != null ? fLicenseFileName : "license.lic");
  }

  /** A stream that writes the license file, for a license that was obtained. */
  public OutputStream getLicenseOutputStream() throws IOException {
    File file = getLicenseFile();
    if (file.getParentFile() != null) {
      // The mkdirs result is ignored, so a folder that can't be made shows up as a
      // FileNotFoundException from the stream. The stream overwrites any existing file.
      file.getParentFile().mkdirs();
    }
    return new FileOutputStream(file);
  }

  /** The license; reads it on the first call (and after {@link #reset()}). */
  public License getLicense() {
    if (!fRead) {
      readLicense();
    }
    return fLicense;
  }

  /** Forgets the license, so that the next {@link #getLicense()} reads it again. */
  public void reset() {
    fRead = false;
    fLicense = null;
  }

  /**
   * Reads and verifies the license, handing problems to the issue resolver until it is read or
   * a problem stays unresolved; then lets the resolver update it.
   * @return the license, or null.
   */
  public License readLicense() {
    // Set first, so even a null result counts as read.
    fRead = true;
    fLicense = null;
    // Repeats until a license decodes. A resolver must return true only after writing a new
    // license, or this loop never ends.
    while (fLicense == null) {
      fErrorMessage = null;
      byte[] bytes;
      try {
        bytes = readLicenseBytes();
      } catch (IOException ex) {
        bytes = null;
        fErrorMessage = "The license can not be read: " + ex.getMessage();
      }
      if (bytes == null) {
        // A null message here means nothing was found, as opposed to a read that failed with an
        // IOException.
        if (fErrorMessage == null) {
          fErrorMessage = "The license file was not found: " + getLicenseFile().getAbsolutePath()
              + (fLicenseResourceFolder != null ? " (nor in the resources at " + getResourceName() + ")" : "");
        }
        // Without a resolver the problem is printed and the read gives up.
        if (fIssueResolver != null ? !fIssueResolver.resolveLicenseMissing(this) : !report()) {
          return null;
        }
      } else {
        try {
          fLicense = decodeLicense(bytes);
        } catch (IOException | GeneralSecurityException ex) {
          fErrorMessage = (ex instanceof IOException ? "The license is corrupted: " : "The license is refused: ") + ex.getMessage();
          if (fVerbose) {
            ex.printStackTrace();
          }
          if (fIssueResolver != null ? !fIssueResolver.resolveLicenseCorrupted(this) : !report()) {
            return null;
          }
        }
      }
    }
    // Runs once, and only after a good read. readLicenseBytes may return null here, and parsing
    // null throws a NullPointerException, hence RuntimeException is caught; the license is then
    // null.
    if (fIssueResolver != null && fIssueResolver.updateLicense(this)) {
      try {
        fLicense = decodeLicense(readLicenseBytes());
      } catch (IOException | GeneralSecurityException | RuntimeException ex) {
        fErrorMessage = "The updated license is corrupted: " + ex.getMessage();
        fLicense = null;
      }
    }
    return fLicense;
  }

  private boolean report() {
    System.err.println(fErrorMessage);
    return false;
  }

  private String getResourceName() {
    return fLicenseResourceFolder + "/" + getLicenseFile().getName();
  }

  /** The bytes of the license file or resource, or null when there is none. */
  protected byte[] readLicenseBytes() throws IOException {
    // A license file on disk takes precedence over the shipped resource.
    File file = getLicenseFile();
    if (file.isFile()) {
      return java.nio.file.Files.readAllBytes(file.toPath());
    }
    if (fLicenseResourceFolder != null) {
      // Class.getResourceAsStream resolves a name starting with "/" from the class path root, and
      // other names relative to this class's package.
      try (InputStream in = getClass().getResourceAsStream(getResourceName())) {
        if (in != null) {
          return in.readAllBytes();
        }
      }
    }
    return null;
  }

  /**
   * Parses license bytes and verifies their signature with the configured key.
   * @throws IOException when the bytes are not a license.
   * @throws GeneralSecurityException when the key is missing or wrong, or the signature does not match.
   */
  public License decodeLicense(byte[] aBytes) throws IOException, GeneralSecurityException {
    LicenseImpl result = LicenseImpl.parse(aBytes);
    // The key is checked after parsing, so a malformed file is reported as corrupted even when no
    // key is set.
    if (fDecryptKeyBytes == null) {
      throw new GeneralSecurityException("no key is configured to verify the license");
    }
    Boolean verified = verifySignature(result, fDecryptKeyBytes, fSecurityAlgorithm);
    if (verified == null) {
      // NoSuchAlgorithmException is a GeneralSecurityException, so readLicense reports it as
      // refused.
      throw new NoSuchAlgorithmException("unknown security algorithm " + fSecurityAlgorithm);
    }
    if (!verified) {
      throw new SignatureException("the license is not signed with the key of this product");
    }
    return result;
  }

  /**
   * Verifies the signature of a license with an encoded public key, by the security provider of
   * an algorithm (null: the default provider); the licensing server checks licenses with it too.
   * @return whether the signature matches; null when the security algorithm is not known.
   * @throws GeneralSecurityException when the key can't be loaded or the signature not checked.
   */
  public static Boolean verifySignature(LicenseImpl aLicense, byte[] aKeyBytes, String anAlgorithm) throws GeneralSecurityException {
    SecurityProvider provider = anAlgorithm == null ? SecurityProviderFactory.getDefaultSecurityProvider()
        : SecurityProviderFactory.getSecurityProvider(anAlgorithm);
    if (provider == null) {
      return null;
    }
    return provider.verify(aLicense.getSignedBytes(), aLicense.getSignature(), provider.loadPublicKey(aKeyBytes));
  }
}
