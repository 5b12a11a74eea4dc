/*
 * Keeps a process-wide registry of SecurityProvider objects, each keyed by its getID, and picks a
 * default one. The registry fills lazily the first time any of getDefaultSecurityProvider,
 * getSecurityProviders or getSecurityProvider runs. Static helpers turn keys into bytes, either as
 * the key's standard encoding or as a Java-serialized object, and rebuild RSA keys from standard
 * encodings.
 */
package com.jp.protection.security;

import com.jp.protection.utils.LicenseUtils;

import dev.util.HashedListStrategy;
import dev.util.collections.HashedBoundList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class SecurityProviderFactory {

  /**
   * Lookups by algorithm go through this list, whose key for each entry comes from the provider's
   * getID.
   */
  private static HashedBoundList fSecurityProviders = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
    public Object getKeyForObject(Object anObject) {
      return ((SecurityProvider) anObject).getID();
    }
  });

  protected static SecurityProvider fDefaultSecurityProvider;

  protected static boolean fUseBouncyCastleSecurityProvider = true;

  public static void setUseBouncyCastleSecurityProvider(boolean aUseBouncyCastleSecurityProvider) {
    fUseBouncyCastleSecurityProvider = aUseBouncyCastleSecurityProvider;
  }

  public static boolean isUseBouncyCastleSecurityProvider() {
    // Java versions below 6 always force true; otherwise both the flag and the system property
    // must allow it, e.g. on Java 8 with the flag true but the property "false" the result is
    // false.
    return (LicenseUtils.getJavaVersion() < 6) || (fUseBouncyCastleSecurityProvider && !("false".equals(System.getProperty("com.jp.protection.security.useBouncyCastleSecurityProvider"))));
  }

  // Registers the built-in providers on first use; the last registered one becomes the default
  protected static void initSecurityProviders() {
    // Registration only happens while the list is empty, so a provider registered directly before
    // first use makes the built-in ones get skipped.
    if (fSecurityProviders.isEmpty()) {
      registerSecurityProvider(new RSASecurityProvider());
      if (isUseBouncyCastleSecurityProvider()) {
        BouncyCastleSecurityProvider.registerSecurityProvider();
      }
      if (LicenseUtils.getJavaVersion() >= 6) {
        SunJCESecurityProvider.registerSecurityProvider();
      }
      // A default set earlier is kept; otherwise the list's last entry is taken.
      if (fDefaultSecurityProvider == null) {
        fDefaultSecurityProvider = (SecurityProvider) getSecurityProviders().get(getSecurityProviders().size() - 1);
      }
    }
  }

  public static boolean isLegacySecurityProvider(SecurityProvider aSecurityProvider) {
    return aSecurityProvider instanceof RSASecurityProvider;
  }

  public static SecurityProvider getDefaultSecurityProvider() {
    initSecurityProviders();
    return fDefaultSecurityProvider;
  }

  public static List getSecurityProviders() {
    initSecurityProviders();
    return fSecurityProviders;
  }

  public static void registerSecurityProvider(SecurityProvider aProvider) {
    fSecurityProviders.add(aProvider);
  }

  public static void unRegisterSecurityProvider(String anAlgorithm) {
    fSecurityProviders.remove(getSecurityProvider(anAlgorithm));
  }

  public static synchronized SecurityProvider getSecurityProvider(String anAlgorithm) {
    initSecurityProviders();
    return (SecurityProvider) fSecurityProviders.get(anAlgorithm);
  }

  public static byte[] encodeKey(Key aKey) {
    return aKey.getEncoded();
  }

  /**
   * Writes the whole key object with Java serialization rather than its standard encoding,
   * returning null when an IOException occurs.
   */
  public static byte[] legacyEncodeKey(Key aKey) {
    byte[] result = null;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try {
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      try {
        objectOutputStream.writeObject(aKey);
      } finally {
        objectOutputStream.close();
      }
      result = byteArrayOutputStream.toByteArray();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * Expects X.509 SubjectPublicKeyInfo bytes, such as encodeKey gives for an RSA public key, and
   * only builds RSA keys.
   */
  public static PublicKey loadPublicKey(byte[] anEncodedPublicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
    X509EncodedKeySpec spec = new X509EncodedKeySpec(anEncodedPublicKey);
    KeyFactory kf = KeyFactory.getInstance("RSA");
    return kf.generatePublic(spec);
  }

  /**
   * Expects PKCS#8 bytes, the form an RSA private key's getEncoded gives.
   */
  public static PrivateKey loadPrivateKey(byte[] anEncodedPrivateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
    PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(anEncodedPrivateKey);
    KeyFactory kf = KeyFactory.getInstance("RSA");
    return kf.generatePrivate(spec);
  }
}
