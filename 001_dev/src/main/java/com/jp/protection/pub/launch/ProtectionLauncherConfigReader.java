package com.jp.protection.pub.launch;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a launcher config file (see {@link ProtectionLauncherConfig}): plain, or encrypted with
 * the cipher and key given to the constructor.
 */
public class ProtectionLauncherConfigReader {

  protected String fKeyName;
  protected byte[] fKey;
  protected boolean fSkipEncryption;

  /** A reader of plain launcher configs. */
  public ProtectionLauncherConfigReader() {
  }

  /**
   * A reader of encrypted launcher configs.
   * @param aKeyName the cipher, such as "AES" (a JCE transformation; its algorithm names the key).
   * @param aKey the secret key bytes.
   */
  public ProtectionLauncherConfigReader(String aKeyName, byte[] aKey) {
    fKeyName = aKeyName;
    fKey = aKey;
  }

  public boolean isSkipEncryption() {
    return fSkipEncryption;
  }

  /** Set true to read plain configs even though a key is given. */
  public void setSkipEncryption(boolean aSkipEncryption) {
    fSkipEncryption = aSkipEncryption;
  }

  public ProtectionLauncherConfig read(File aFile) throws IOException {
    try (InputStream in = new FileInputStream(aFile)) {
      return read(in);
    }
  }

  /** Reads the config resource of a class (as Class.getResourceAsStream finds it). */
  public ProtectionLauncherConfig read(Class aBaseClass, String aResourceName) throws IOException {
    // A name without a leading "/" is looked up relative to the package of aBaseClass.
    InputStream in = aBaseClass.getResourceAsStream(aResourceName);
    if (in == null) {
      throw new FileNotFoundException("Launcher config resource not found: " + aResourceName);
    }
    try {
      return read(in);
    } finally {
      in.close();
    }
  }

  public ProtectionLauncherConfig read(InputStream anInput) throws IOException {
    byte[] bytes = anInput.readAllBytes();
    // Decryption runs on the whole file before parsing. With no key, or with
    // setSkipEncryption(true), the bytes are parsed as they are.
    if (fKey != null && !fSkipEncryption) {
      bytes = crypt(Cipher.DECRYPT_MODE, fKeyName, fKey, bytes);
    }
    Properties properties = new Properties();
    try {
      // The bytes are read as UTF-8 through a Reader, not as the ISO-8859-1 that
      // Properties.load(InputStream) would assume.
      properties.load(new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8));
    } catch (IllegalArgumentException ex) {
      throw new IOException("The launcher config is not readable: " + ex.getMessage(), ex);
    }
    return ProtectionLauncherConfig.fromProperties(properties);
  }

  /** Encrypts or decrypts the bytes of a launcher config. */
  public static byte[] crypt(int aMode, String aKeyName, byte[] aKey, byte[] aBytes) throws IOException {
    try {
      Cipher cipher = Cipher.getInstance(aKeyName);
      // The key algorithm is the part before the first "/". For example, "AES/ECB/PKCS5Padding"
      // keys an "AES" key.
      cipher.init(aMode, new SecretKeySpec(aKey, aKeyName.split("/")[0]));
      return cipher.doFinal(aBytes);
    } catch (GeneralSecurityException ex) {
      throw new IOException("The launcher config is not encrypted with the configured " + aKeyName + " key: " + ex.getMessage(), ex);
    }
  }
}
