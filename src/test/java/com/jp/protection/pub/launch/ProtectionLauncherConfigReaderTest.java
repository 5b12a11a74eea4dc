/*
 * Reads the example launcher config as plain text, writes it AES-encrypted with a fixed key, and
 * reads it back with a reader given the same algorithm and key, checking that the values survive
 * the round trip. It also checks that text that is neither plain config nor encrypted is refused,
 * with a different message from each reader.
 */
package com.jp.protection.pub.launch;

import static org.junit.Assert.*;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class ProtectionLauncherConfigReaderTest {

  /**
   * Sixteen bytes, the length of an AES-128 key.
   */
  private static final byte[] CONFIG_KEY = "0123456789abcdef".getBytes();

  @Test
  public void readsPlainAndEncryptedConfigs() throws Exception {
    ProtectionLauncherConfig config = new ProtectionLauncherConfigReader().read(new File("examples/launcher.properties"));
    assertEquals("Example Application", config.getProductInfo().getName());
    assertEquals("Standard", config.getProductInfo().getProductEditionName("STD"));
    assertFalse(config.isGUI());
    assertEquals(550, config.getDecryptKeyBytes().length);

    ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
    // The encrypted config is written to memory, so no file is involved.
    new ProtectionLauncherConfigWriter("AES", CONFIG_KEY).write(config, encrypted);
    ProtectionLauncherConfig read = new ProtectionLauncherConfigReader("AES", CONFIG_KEY).read(new ByteArrayInputStream(encrypted.toByteArray()));
    assertEquals("ExampleApp", read.getProductInfo().getID());
    assertEquals("mailto:support@example.com", read.getProductInfo().getProductInfoLink("support").getURL());
    assertEquals(1099, read.getLicensingServerPort());
  }

  @Test
  public void refusesAConfigThatIsNeitherPlainNorEncrypted() throws Exception {
    byte[] neither = "<launcher><product/></launcher>".getBytes();
    try {
      // A reader set up with a key treats the input as encrypted and refuses it when it does not
      // decrypt.
      new ProtectionLauncherConfigReader("AES", CONFIG_KEY).read(new ByteArrayInputStream(neither));
      fail();
    } catch (IOException ex) {
      assertTrue(ex.getMessage().startsWith("The launcher config is not encrypted with the configured AES key"));
    }
    try {
      // The plain reader quotes the line it does not recognise in its message.
      new ProtectionLauncherConfigReader().read(new ByteArrayInputStream(neither));
      fail();
    } catch (IOException ex) {
      assertEquals("Unknown setting in the launcher config: <launcher><product/></launcher>", ex.getMessage());
    }
  }
}
