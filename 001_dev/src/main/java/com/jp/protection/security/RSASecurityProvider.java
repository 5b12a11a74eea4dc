/*
 * Checks licenses in the older format: the public key bytes are a Java-serialized key object read
 * back with ObjectInputStream, and signatures are checked as SHA1withRSA with the JDK's default
 * providers.
 */
package com.jp.protection.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.Signature;

/**
 * The legacy provider: keys are stored as serialized key objects
 * ({@link SecurityProviderFactory#legacyEncodeKey}), signatures are SHA1withRSA.
 */
public class RSASecurityProvider implements SecurityProvider {

  public static final String ID = "RSA";

  public String getID() {
    return ID;
  }

  public PublicKey loadPublicKey(byte[] anEncodedKey) throws GeneralSecurityException {
    // Reads exactly one object from the bytes; anything that is not a PublicKey, null included,
    // falls through to the exception thrown after the try block.
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(anEncodedKey))) {
      Object key = in.readObject();
      if (key instanceof PublicKey) {
        return (PublicKey) key;
      }
    } catch (IOException | ClassNotFoundException ex) {
      // Stream and class-loading failures become an InvalidKeyException that keeps the cause, so
      // callers only need to handle GeneralSecurityException.
      throw new InvalidKeyException("Not a legacy encoded public key: " + ex.getMessage(), ex);
    }
    throw new InvalidKeyException("Not a legacy encoded public key");
  }

  public boolean verify(byte[] aData, byte[] aSignature, PublicKey aKey) throws GeneralSecurityException {
    Signature signature = Signature.getInstance("SHA1withRSA");
    signature.initVerify(aKey);
    signature.update(aData);
    return signature.verify(aSignature);
  }
}
