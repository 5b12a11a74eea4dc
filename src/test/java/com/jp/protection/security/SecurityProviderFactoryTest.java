/*
 * Checks the registry of security providers and how the public key from the example launcher
 * config is encoded. The key bytes load as a PublicKey and re-encode to the same bytes, and the
 * BouncyCastle provider reads the same bytes. The legacy encoding gives different bytes, which
 * only the legacy RSA provider loads, to a key equal to the original.
 */
package com.jp.protection.security;

import static org.junit.Assert.*;

import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.io.File;
import java.security.PublicKey;
import java.util.Arrays;

import org.junit.Test;

public class SecurityProviderFactoryTest {

  @Test
  public void registersProvidersAndLoadsKeys() throws Exception {
    // Exactly three providers are registered.
    assertEquals(3, SecurityProviderFactory.getSecurityProviders().size());
    assertTrue(SecurityProviderFactory.isLegacySecurityProvider(SecurityProviderFactory.getSecurityProvider("RSA")));
    assertTrue(SecurityProviderFactory.getSecurityProvider("BouncyCastle") instanceof BouncyCastleSecurityProvider);
    assertEquals("SunJCE", SecurityProviderFactory.getDefaultSecurityProvider().getID());

    byte[] keyBytes = new ProtectionLauncherConfigReader().read(new File("examples/launcher.properties")).getDecryptKeyBytes();
    PublicKey key = SecurityProviderFactory.loadPublicKey(keyBytes);
    assertArrayEquals(keyBytes, SecurityProviderFactory.encodeKey(key));
    assertArrayEquals(keyBytes, SecurityProviderFactory.getSecurityProvider("BouncyCastle").loadPublicKey(keyBytes).getEncoded());
    byte[] legacy = SecurityProviderFactory.legacyEncodeKey(key);
    assertFalse(Arrays.equals(keyBytes, legacy));
    assertEquals(key, SecurityProviderFactory.getSecurityProvider("RSA").loadPublicKey(legacy));
  }
}
