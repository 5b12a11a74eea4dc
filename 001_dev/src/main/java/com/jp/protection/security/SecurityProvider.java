package com.jp.protection.security;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

/**
 * Verifies licenses: loads the public key of a product and checks a signature with it.
 * Providers are registered in {@link SecurityProviderFactory} under their ID.
 */
public interface SecurityProvider {

  /** The algorithm name under which the provider is registered and configured. */
  String getID();

  /** Loads a public key from the key bytes of a launcher config. */
  PublicKey loadPublicKey(byte[] anEncodedKey) throws GeneralSecurityException;

  /** Checks that aSignature is the signature of aData made with the private key of aKey. */
  boolean verify(byte[] aData, byte[] aSignature, PublicKey aKey) throws GeneralSecurityException;
}
