package com.jp.protection.priv.pro;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Writes a launcher config file as {@link ProtectionLauncherConfigReader} reads it: plain, or
 * encrypted with the cipher and key given to the constructor.
 */
public class ProtectionLauncherConfigWriter {

  protected String fKeyName;
  protected byte[] fKey;

  /** A writer of plain launcher configs. */
  public ProtectionLauncherConfigWriter() {
  }

  /** A writer of launcher configs encrypted with a cipher (such as "AES") and its secret key. */
  public ProtectionLauncherConfigWriter(String aKeyName, byte[] aKey) {
    fKeyName = aKeyName;
    fKey = aKey;
  }

  /**
   * The whole config is built in memory first, since the cipher works on the complete byte array.
   * The output is written once and not closed here, so a jar entry stream can take further entries
   * after it.
   */
  public void write(ProtectionLauncherConfig aConfig, OutputStream anOutput) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    OutputStreamWriter writer = new OutputStreamWriter(bytes, StandardCharsets.UTF_8);
    aConfig.toProperties().store(writer, "Launcher config of " + aConfig.getProductInfo().getName());
    // The writer buffers characters; without this flush the end of the properties text would be
    // missing from the byte array.
    writer.flush();
    byte[] result = bytes.toByteArray();
    // Only the key decides encryption: the no-argument constructor leaves it null, so the config
    // is written plain.
    if (fKey != null) {
      result = ProtectionLauncherConfigReader.crypt(Cipher.ENCRYPT_MODE, fKeyName, fKey, result);
    }
    anOutput.write(result);
  }
}
