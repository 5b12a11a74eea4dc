/*
 * Checks licenses with SHA256withRSA through the JDK's default providers and hands key loading to
 * SecurityProviderFactory; registerSecurityProvider adds a new instance to that factory under the
 * ID SunJCE.
 */
package com.jp.protection.security;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/** Verifies SHA256withRSA signatures with X.509 encoded keys, using the JDK's own providers. */
public class SunJCESecurityProvider implements SecurityProvider {

  public static final String ID = "SunJCE";

  public static void registerSecurityProvider() {
    SecurityProviderFactory.registerSecurityProvider(new SunJCESecurityProvider());
  }

  public String getID() {
    return ID;
  }

  public PublicKey loadPublicKey(byte[] anEncodedKey) throws GeneralSecurityException {
    // Key decoding is delegated, so this provider accepts whatever key format the factory's
    // loadPublicKey accepts.
    return SecurityProviderFactory.loadPublicKey(anEncodedKey);
  }

  public boolean verify(byte[] aData, byte[] aSignature, PublicKey aKey) throws GeneralSecurityException {
    // A new Signature is made for each call, so calls share no state.
    Signature signature = Signature.getInstance("SHA256withRSA");
    signature.initVerify(aKey);
    signature.update(aData);
    return signature.verify(aSignature);
  }
}
