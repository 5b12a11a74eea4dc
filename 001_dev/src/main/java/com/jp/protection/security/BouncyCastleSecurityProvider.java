package com.jp.protection.security;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/** Verifies SHA256withRSA signatures with X.509 encoded keys, using the BouncyCastle provider. */
public class BouncyCastleSecurityProvider implements SecurityProvider {

  public static final String ID = "BouncyCastle";

  /** Holds the BouncyCastle provider, built (about half a second) on the first signature check that uses it, not on registration. */
  private static final class ProviderHolder {
    /**
     * The JVM initialises this nested class only on first access, once and thread-safely, so no
     * locking is needed. Touching PROVIDER anywhere else moves the cost earlier.
     */
    static final Provider PROVIDER = new BouncyCastleProvider();
  }

  public static void registerSecurityProvider() {
    SecurityProviderFactory.registerSecurityProvider(new BouncyCastleSecurityProvider());
  }

  public String getID() {
    return ID;
  }

  public PublicKey loadPublicKey(byte[] anEncodedKey) throws GeneralSecurityException {
    // The provider instance is passed directly, so it never has to be added to the JVM's security
    // provider list.
    return KeyFactory.getInstance("RSA", ProviderHolder.PROVIDER).generatePublic(new X509EncodedKeySpec(anEncodedKey));
  }

  public boolean verify(byte[] aData, byte[] aSignature, PublicKey aKey) throws GeneralSecurityException {
    // A new Signature on each call, since a Signature object keeps state between calls.
    Signature signature = Signature.getInstance("SHA256withRSA", ProviderHolder.PROVIDER);
    signature.initVerify(aKey);
    signature.update(aData);
    return signature.verify(aSignature);
  }
}
