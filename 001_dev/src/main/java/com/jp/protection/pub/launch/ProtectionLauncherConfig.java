/*
 * Holds the launcher settings as JavaBean properties and converts them to and from
 * java.util.Properties by reflection. fromProperties sorts each key by its prefix: edition and
 * link keys fill the two ProductInfo maps, other product keys go to ProductInfo setters, and the
 * remaining keys go to this config's own setters. setProperty finds the matching writable property
 * by name and converts the text according to the property's type, while putProperties walks the
 * same writable properties in the other direction. Reading fails when the product ID has no value
 * after all keys are handled.
 */
package com.jp.protection.pub.launch;

import com.jp.protection.pub.ProductInfo;

import dev.util.StringUtils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.Properties;

/**
 * Configuration of a {@link ProtectionLauncher}: the product, where the license is and how it is
 * verified, and how licensing problems are resolved. In a launcher config file each property is
 * a line {@code name=value} (names as the setters here: {@code GUI}, {@code licenseFileName},
 * {@code decryptKeyBytes} as comma separated bytes, ...); the product is given by
 * {@code product.<ProductInfo property>}, {@code product.edition.<ID>=<name>} and
 * {@code product.link.<name>=<URL> <text>}.
 */
public class ProtectionLauncherConfig implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Starts as a non-null ProductInfo so that fromProperties can fill it in place through
   * getProductInfo.
   */
  protected ProductInfo fProductInfo = new ProductInfo();

  public ProductInfo getProductInfo() {
    return fProductInfo;
  }

  public void setProductInfo(ProductInfo aProductInfo) {
    fProductInfo = aProductInfo;
  }
  /**
   * Defaults to true, so a config that never names GUI resolves licensing problems with dialogs;
   * it takes GUI=false to run headless.
   */
  protected boolean fGUI = true;

  /** True: licensing problems are resolved with dialogs and wizards; false: headless. */
  public boolean isGUI() {
    return fGUI;
  }

  public void setGUI(boolean aValue) {
    fGUI = aValue;
  }

  protected boolean fProfessional;

  /** True: the professional features (licensing server, activation). */
  public boolean isProfessional() {
    return fProfessional;
  }

  public void setProfessional(boolean aValue) {
    fProfessional = aValue;
  }

  protected boolean fVerbose;

  /** True: problems are printed with their stack traces. */
  public boolean isVerbose() {
    return fVerbose;
  }

  public void setVerbose(boolean aValue) {
    fVerbose = aValue;
  }

  protected boolean fSilentActivation;

  public boolean isSilentActivation() {
    return fSilentActivation;
  }

  public void setSilentActivation(boolean aValue) {
    fSilentActivation = aValue;
  }

  protected boolean fAcceptLicenseAgreement;

  public boolean isAcceptLicenseAgreement() {
    return fAcceptLicenseAgreement;
  }

  public void setAcceptLicenseAgreement(boolean aValue) {
    fAcceptLicenseAgreement = aValue;
  }

  protected boolean fAutoUpdateLicenseFromLicensingServer;

  public boolean isAutoUpdateLicenseFromLicensingServer() {
    return fAutoUpdateLicenseFromLicensingServer;
  }

  public void setAutoUpdateLicenseFromLicensingServer(boolean aValue) {
    fAutoUpdateLicenseFromLicensingServer = aValue;
  }

  protected boolean fLicenseUserHomeRelative;

  /** True: the license folder is relative to the user's home folder. */
  public boolean isLicenseUserHomeRelative() {
    return fLicenseUserHomeRelative;
  }

  public void setLicenseUserHomeRelative(boolean aValue) {
    fLicenseUserHomeRelative = aValue;
  }

  protected String fLicenseResourceFolder;

  /** The class path folder of a license shipped with the product. */
  public String getLicenseResourceFolder() {
    return fLicenseResourceFolder;
  }

  public void setLicenseResourceFolder(String aValue) {
    fLicenseResourceFolder = aValue;
  }

  protected String fLicenseFileName;

  public String getLicenseFileName() {
    return fLicenseFileName;
  }

  public void setLicenseFileName(String aValue) {
    fLicenseFileName = aValue;
  }

  protected String fLicenseFolder;

  /** The folder of the license file. */
  public String getLicenseFolder() {
    return fLicenseFolder;
  }

  public void setLicenseFolder(String aValue) {
    fLicenseFolder = aValue;
  }

  protected byte[] fDecryptKeyBytes;

  /** The encoded public key that verifies the license. */
  public byte[] getDecryptKeyBytes() {
    return fDecryptKeyBytes;
  }

  public void setDecryptKeyBytes(byte[] aValue) {
    fDecryptKeyBytes = aValue;
  }

  protected String fSecurityAlgorithm;

  /** The ID of the SecurityProvider that verifies the license; null: the default one. */
  public String getSecurityAlgorithm() {
    return fSecurityAlgorithm;
  }

  public void setSecurityAlgorithm(String aValue) {
    fSecurityAlgorithm = aValue;
  }

  /**
   * The default 8 sets only the wizard bit, so a config that omits this setting gets neither a
   * serial-number license nor an evaluation license.
   */
  protected int fResolveLicenseMissingOperations = 8;

  /** Bits: 1 license by serial number, 2 evaluation license, 8 licensing wizard. */
  public int getResolveLicenseMissingOperations() {
    return fResolveLicenseMissingOperations;
  }

  public void setResolveLicenseMissingOperations(int aValue) {
    fResolveLicenseMissingOperations = aValue;
  }

  protected String fSerialNumber;

  /** The serial number that gets a license when operation bit 1 is set. */
  public String getSerialNumber() {
    return fSerialNumber;
  }

  public void setSerialNumber(String aValue) {
    fSerialNumber = aValue;
  }

  protected String fLicensingServerHost;

  /** The licensing server to check licenses out from and update them. */
  public String getLicensingServerHost() {
    return fLicensingServerHost;
  }

  public void setLicensingServerHost(String aValue) {
    fLicensingServerHost = aValue;
  }

  /**
   * Used whenever the config names no licensingServerPort.
   */
  protected int fLicensingServerPort = 1099;

  public int getLicensingServerPort() {
    return fLicensingServerPort;
  }

  public void setLicensingServerPort(int aValue) {
    fLicensingServerPort = aValue;
  }

  protected String fCompanyLogo;

  public String getCompanyLogo() {
    return fCompanyLogo;
  }

  public void setCompanyLogo(String aValue) {
    fCompanyLogo = aValue;
  }

  protected String fCompanyLogoRes;

  public String getCompanyLogoRes() {
    return fCompanyLogoRes;
  }

  public void setCompanyLogoRes(String aValue) {
    fCompanyLogoRes = aValue;
  }

  protected int fLicensingWizardOptions;

  public int getLicensingWizardOptions() {
    return fLicensingWizardOptions;
  }

  public void setLicensingWizardOptions(int aValue) {
    fLicensingWizardOptions = aValue;
  }

  protected String fLicensingWizardLogo;

  public String getLicensingWizardLogo() {
    return fLicensingWizardLogo;
  }

  public void setLicensingWizardLogo(String aValue) {
    fLicensingWizardLogo = aValue;
  }

  protected String fLicensingWizardLogoRes;

  public String getLicensingWizardLogoRes() {
    return fLicensingWizardLogoRes;
  }

  public void setLicensingWizardLogoRes(String aValue) {
    fLicensingWizardLogoRes = aValue;
  }

  protected int fActivationWizardOptions;

  public int getActivationWizardOptions() {
    return fActivationWizardOptions;
  }

  public void setActivationWizardOptions(int aValue) {
    fActivationWizardOptions = aValue;
  }

  protected String fActivationWizardLogo;

  public String getActivationWizardLogo() {
    return fActivationWizardLogo;
  }

  public void setActivationWizardLogo(String aValue) {
    fActivationWizardLogo = aValue;
  }

  protected String fActivationWizardLogoRes;

  public String getActivationWizardLogoRes() {
    return fActivationWizardLogoRes;
  }

  public void setActivationWizardLogoRes(String aValue) {
    fActivationWizardLogoRes = aValue;
  }

  protected int fDeactivationWizardOptions;

  public int getDeactivationWizardOptions() {
    return fDeactivationWizardOptions;
  }

  public void setDeactivationWizardOptions(int aValue) {
    fDeactivationWizardOptions = aValue;
  }

  protected String fDeactivationWizardLogo;

  public String getDeactivationWizardLogo() {
    return fDeactivationWizardLogo;
  }

  public void setDeactivationWizardLogo(String aValue) {
    fDeactivationWizardLogo = aValue;
  }

  protected String fDeactivationWizardLogoRes;

  public String getDeactivationWizardLogoRes() {
    return fDeactivationWizardLogoRes;
  }

  public void setDeactivationWizardLogoRes(String aValue) {
    fDeactivationWizardLogoRes = aValue;
  }

  protected int fLicenseLockWizardOptions;

  public int getLicenseLockWizardOptions() {
    return fLicenseLockWizardOptions;
  }

  public void setLicenseLockWizardOptions(int aValue) {
    fLicenseLockWizardOptions = aValue;
  }

  protected String fLicenseLockWizardLogo;

  public String getLicenseLockWizardLogo() {
    return fLicenseLockWizardLogo;
  }

  public void setLicenseLockWizardLogo(String aValue) {
    fLicenseLockWizardLogo = aValue;
  }

  protected String fLicenseLockWizardLogoRes;

  public String getLicenseLockWizardLogoRes() {
    return fLicenseLockWizardLogoRes;
  }

  public void setLicenseLockWizardLogoRes(String aValue) {
    fLicenseLockWizardLogoRes = aValue;
  }

  /**
   * EDITION and LINK both begin with PRODUCT, so fromProperties must test them before the plain
   * PRODUCT prefix.
   */
  private static final String PRODUCT = "product.";
  private static final String EDITION = PRODUCT + "edition.";
  private static final String LINK = PRODUCT + "link.";

  /**
   * Reads a config from its properties.
   * @throws IOException when a property is unknown or its value is wrong, or the product ID is missing.
   */
  public static ProtectionLauncherConfig fromProperties(Properties aProperties) throws IOException {
    ProtectionLauncherConfig result = new ProtectionLauncherConfig();
    ProductInfo productInfo = result.getProductInfo();
    for (String key : aProperties.stringPropertyNames()) {
      // Values are trimmed, so spaces after a value in the file are ignored; keys are used as they
      // are.
      String value = aProperties.getProperty(key).trim();
      if (key.startsWith(EDITION)) {
        // For example, product.edition.2=Pro maps the edition ID "2" to the display name "Pro".
        productInfo.getProductEditionMap().put(key.substring(EDITION.length()), value);
      } else if (key.startsWith(LINK)) {
        // Splits at the first run of whitespace into at most two parts: "U Buy now" gives the URL
        // "U" and the text "Buy now", while a value without a space uses the URL as its own text.
        String[] urlAndText = value.split("\\s+", 2);
        productInfo.getProductInfoLinks().put(key.substring(LINK.length()),
            new ProductInfo.ProductInfoLink(urlAndText[0], urlAndText.length > 1 ? urlAndText[1] : urlAndText[0]));
      } else if (key.startsWith(PRODUCT)) {
        // The stripped name selects the ProductInfo property, and the full key is still passed
        // along so that error messages name the key exactly as it appears in the file.
        setProperty(productInfo, key.substring(PRODUCT.length()), key, value);
      } else {
        // For example, licensingServerPort=2000 becomes setLicensingServerPort(2000); a key that
        // names no setting here makes the whole read fail.
        setProperty(result, key, key, value);
      }
    }
    // Checked only after the loop, because the key set can come in any order and product.ID may
    // appear last.
    if (StringUtils.noValue(productInfo.getID())) {
      throw new IOException("The launcher config names no product (product.ID)");
    }
    return result;
  }

  /** The properties of this config, as {@link #fromProperties(Properties)} reads them. */
  public Properties toProperties() {
    Properties result = new Properties();
    // The config's own properties carry no prefix, while the ProductInfo properties get "product."
    // so that fromProperties routes them back to ProductInfo.
    putProperties(result, this, "");
    putProperties(result, fProductInfo, PRODUCT);
    for (Map.Entry<String, String> entry : fProductInfo.getProductEditionMap().entrySet()) {
      result.setProperty(EDITION + entry.getKey(), entry.getValue());
    }
    for (Map.Entry<String, ProductInfo.ProductInfoLink> entry : fProductInfo.getProductInfoLinks().entrySet()) {
      // URL and text are joined by a single space, which the split in fromProperties separates
      // again.
      result.setProperty(LINK + entry.getKey(), entry.getValue().getURL() + " " + entry.getValue().getText());
    }
    return result;
  }

  private static PropertyDescriptor[] getProperties(Object aBean) {
    try {
      // Stopping at Object.class leaves out the "class" property of getClass, so it is never
      // written and never accepted as a setting.
      return Introspector.getBeanInfo(aBean.getClass(), Object.class).getPropertyDescriptors();
    } catch (IntrospectionException ex) {
      // Wrapped unchecked because neither caller declares IntrospectionException.
      throw new IllegalStateException(ex);
    }
  }

  private static void setProperty(Object aBean, String aName, String aKey, String aValue) throws IOException {
    for (PropertyDescriptor property : getProperties(aBean)) {
      Class<?> type = property.getPropertyType();
      // Properties of type ProductInfo are skipped, so a key such as productInfo falls through to
      // the unknown-setting error instead of being set from text.
      if (property.getName().equals(aName) && property.getWriteMethod() != null && type != ProductInfo.class) {
        try {
          // Any text other than "true" (ignoring case) becomes false without an error, a
          // non-numeric int throws NumberFormatException, and every remaining type (byte[] among
          // this config's properties) goes through StringUtils.toBytes.
          Object value = type == String.class ? aValue
              : type == boolean.class ? Boolean.valueOf(aValue)
              : type == int.class ? Integer.valueOf(aValue)
              : StringUtils.toBytes(aValue);
          property.getWriteMethod().invoke(aBean, value);
          // Only the first matching property is set.
          return;
        } catch (Exception ex) {
          // Covers conversion errors as well as failures of the setter call, and reports the full
          // key and the raw value.
          throw new IOException("Wrong value of " + aKey + " in the launcher config: " + aValue, ex);
        }
      }
    }
    // Reached only when no writable property matched the name.
    throw new IOException("Unknown setting in the launcher config: " + aKey);
  }

  private static void putProperties(Properties aProperties, Object aBean, String aPrefix) {
    for (PropertyDescriptor property : getProperties(aBean)) {
      Class<?> type = property.getPropertyType();
      // Uses the same filter as setProperty, so only settings that can be read back are written.
      if (property.getWriteMethod() != null && type != ProductInfo.class) {
        try {
          Object value = property.getReadMethod().invoke(aBean);
          // Null values are left out, so an unset string stays unset after a round trip instead of
          // turning into the text "null".
          if (value != null) {
            // Byte arrays use StringUtils.toString as the counterpart of toBytes, and other values
            // use toString; true becomes "true" and 1099 becomes "1099", which Boolean.valueOf and
            // Integer.valueOf read back.
            aProperties.setProperty(aPrefix + property.getName(), type == byte[].class ? StringUtils.toString((byte[]) value) : value.toString());
          }
        } catch (ReflectiveOperationException ex) {
          // Reflection failures here are wrapped unchecked because toProperties declares no
          // exceptions.
          throw new IllegalStateException(ex);
        }
      }
    }
  }
}
