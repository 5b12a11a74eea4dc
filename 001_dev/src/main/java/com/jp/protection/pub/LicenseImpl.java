/*
 * Turns the bytes of a license file into properties plus a signature, and answers each License
 * getter from those properties. parse splits the text at the last signature line, loads the part
 * before it as properties and decodes the signature. It then calls every typed getter once, so
 * that a malformed number or date is reported as a corrupted file at once. It keeps the body bytes
 * for LicenseReader to verify. Absent or blank keys give null for text and fixed defaults for
 * numbers.
 */
package com.jp.protection.pub;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;

/**
 * License read from a license file. The file is plain UTF-8 text in properties form (the keys
 * are the names of the License getters: licenseNumber, product, productMajorVersion,
 * licenseExpireDate=yyyy-MM-dd, numberCopies, ...), ended by a line
 * {@code signature=<Base64>} holding the signature of all the bytes before that line.
 */
public class LicenseImpl implements License, Serializable {

  private static final long serialVersionUID = 1L;

  /** The key of the last line of a license file. */
  public static final String SIGNATURE_KEY = "signature";

  protected static final String DATE_PATTERN = "yyyy-MM-dd";

  protected final Properties fProperties;
  protected byte[] fLicenseBytes;
  protected byte[] fSignedBytes;
  protected byte[] fSignature;
  /**
   * Zero until setLicenseState is called; parse never sets it, and zero matches none of the STATE
   * constants.
   */
  protected int fLicenseState;

  public LicenseImpl(Properties aProperties) {
    fProperties = aProperties;
  }

  /**
   * Parses the bytes of a license file without verifying them.
   * @throws IOException when the bytes are not a license file (corrupted).
   */
  public static LicenseImpl parse(byte[] aBytes) throws IOException {
    String text = new String(aBytes, StandardCharsets.UTF_8);
    // The leading newline means the signature line must follow another line, and lastIndexOf takes
    // the last such line, so any earlier signature line stays in the body as an ordinary property.
    String marker = "\n" + SIGNATURE_KEY + "=";
    int index = text.lastIndexOf(marker);
    if (index < 0) {
      throw new IOException("the license has no signature");
    }
    // The body keeps the newline before the signature line: for
    // "licenseNumber=A1\nproduct=P\nsignature=..." the marker is at 26, so the body is the first
    // 27 characters, and the 11-character marker puts the signature text at 37.
    String body = text.substring(0, index + 1);
    Properties properties = new Properties();
    properties.load(new StringReader(body));
    LicenseImpl result = new LicenseImpl(properties);
    try {
      // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks;
      // malformed input throws IllegalArgumentException, which becomes an IOException below.
      result.fSignature = Base64.getMimeDecoder().decode(text.substring(index + marker.length()).trim());
      // These calls run only for their exceptions: a non-numeric value throws
      // NumberFormatException, which is an IllegalArgumentException, and getDate rethrows a bad
      // date as one.
      result.getLicenseIssueDate();
      result.getLicenseExpireDate();
      result.getLicenseType();
      result.getProductMajorVersion();
      result.getProductMinorVersion();
      result.getLicenseOptions();
      result.getUserLicensingModel();
      result.getNumberCopies();
      result.getUsageLimit();
      result.getUsageGracePeriod();
      result.getCPULimit();
      result.getMemoryLimit();
    } catch (IllegalArgumentException ex) {
      throw new IOException(ex.getMessage(), ex);
    }
    // An empty signature text decodes to zero bytes and is refused here.
    if (result.getLicenseNumber() == null || result.getProduct() == null || result.fSignature.length == 0) {
      throw new IOException("the license lacks its number, product or signature");
    }
    result.fLicenseBytes = aBytes.clone();
    // The body is encoded again; for valid UTF-8 input this equals the leading bytes of the file,
    // but malformed sequences were replaced during decoding, so then the bytes differ.
    result.fSignedBytes = body.getBytes(StandardCharsets.UTF_8);
    return result;
  }

  /** The bytes covered by the signature. */
  public byte[] getSignedBytes() {
    return fSignedBytes;
  }

  public byte[] getSignature() {
    return fSignature;
  }

  public byte[] getLicenseBytes() {
    return fLicenseBytes;
  }

  public void setLicenseState(int aLicenseState) {
    fLicenseState = aLicenseState;
  }

  public int getLicenseState() {
    return fLicenseState;
  }

  protected String get(String aKey) {
    String result = fProperties.getProperty(aKey);
    // Blank values count as missing, so "product=   " yields null and fails the check in parse.
    return result == null || result.trim().isEmpty() ? null : result.trim();
  }

  protected long getLong(String aKey, long aDefault) {
    String value = get(aKey);
    return value == null ? aDefault : Long.parseLong(value);
  }

  protected int getInt(String aKey, int aDefault) {
    // The value is parsed as a long and then narrowed, so only its low 32 bits are kept:
    // 4294967297 gives 1.
    return (int) getLong(aKey, aDefault);
  }

  protected Date getDate(String aKey) {
    String value = get(aKey);
    try {
      // A new formatter is built for each call, so none is shared between threads; it parses
      // leniently, so out-of-range day or month fields roll over instead of failing.
      return value == null ? null : new SimpleDateFormat(DATE_PATTERN).parse(value);
    } catch (ParseException ex) {
      throw new IllegalArgumentException(aKey + ": " + ex.getMessage());
    }
  }

  public String getLicenseNumber() {
    return get("licenseNumber");
  }

  public String getMainLicenseNumber() {
    return get("mainLicenseNumber");
  }

  public int getLicenseType() {
    // A missing type means commercial; any other number is accepted, and getLicenseTypeStr shows
    // it as "Unknown".
    return getInt("licenseType", TYPE_COMMERCIAL);
  }

  public String getProduct() {
    return get("product");
  }

  public String getProductEdition() {
    return get("productEdition");
  }

  public int getProductMajorVersion() {
    return getInt("productMajorVersion", 0);
  }

  public int getProductMinorVersion() {
    return getInt("productMinorVersion", 0);
  }

  public Date getLicenseIssueDate() {
    return getDate("licenseIssueDate");
  }

  public Date getLicenseExpireDate() {
    return getDate("licenseExpireDate");
  }

  public String getLicenseText() {
    return get("licenseText");
  }

  public int getLicenseOptions() {
    return getInt("licenseOptions", 0);
  }

  public int getUserLicensingModel() {
    return getInt("userLicensingModel", 0);
  }

  public boolean isAutoUpdateLicenseFromLicensingServer() {
    // Only "true", in any letter case, gives true; a missing key gives false.
    return Boolean.parseBoolean(get("autoUpdateLicenseFromLicensingServer"));
  }

  public String getActivationHost() {
    return get("activationHost");
  }

  public int getNumberCopies() {
    // One copy when the key is unset, while the limits below use -1 for no limit.
    return getInt("numberCopies", 1);
  }

  public int getUsageLimit() {
    return getInt("usageLimit", -1);
  }

  public int getUsageGracePeriod() {
    return getInt("usageGracePeriod", -1);
  }

  public int getCPULimit() {
    return getInt("cpuLimit", -1);
  }

  public long getMemoryLimit() {
    return getLong("memoryLimit", -1);
  }

  public String getCustomerFirstName() {
    return get("customerFirstName");
  }

  public String getCustomerLastName() {
    return get("customerLastName");
  }

  public String getCustomerCompany() {
    return get("customerCompany");
  }

  /** The display name of a license type. */
  public static String getLicenseTypeStr(int aLicenseType) {
    switch (aLicenseType) {
      case TYPE_EVALUATION: return "Evaluation";
      case TYPE_EXTENDED_EVALUATION: return "Extended evaluation";
      case TYPE_COMMERCIAL: return "Commercial";
      default: return "Unknown";
    }
  }
}
