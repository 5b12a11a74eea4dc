/*
 * Builds a headless launcher from the example launcher config with its licence folder in a fresh
 * temp folder, optionally copies a licence file in, and runs the licence check. Each case expects
 * the check to fail and then reads either what was printed to standard error or the error stored
 * on the licence host. The cases are a missing licence, an unparsable one, one signed with another
 * key, a checkout and server lookup after a failed check, and where the activation host comes
 * from.
 */
package com.jp.protection.pub.launch;

import static org.junit.Assert.*;

import com.jp.protection.priv.pro.lserver.LicensingServerTest;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The license check of the example launcher config, which no license passes. */
public class HeadlessProtectionLauncherTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * The licence is copied under the config's own licence file name, so the launcher finds it. init
   * runs before the launcher is returned.
   */
  private HeadlessProtectionLauncher launcher(String aLicenseFile) throws Exception {
    ProtectionLauncherConfig config = new ProtectionLauncherConfigReader().read(new File("examples/launcher.properties"));
    // Each test gets its own TemporaryFolder, so the copy never meets an existing file.
    config.setLicenseFolder(folder.getRoot().getPath());
    config.setResolveLicenseMissingOperations(0);
    if (aLicenseFile != null) {
      Files.copy(new File(aLicenseFile).toPath(), new File(folder.getRoot(), config.getLicenseFileName()).toPath());
    }
    HeadlessProtectionLauncher result = new HeadlessProtectionLauncher(config);
    result.init();
    return result;
  }

  /**
   * Captures what the check writes to System.err. The original stream is put back in finally, even
   * when the assertion fails.
   */
  private String check(HeadlessProtectionLauncher aLauncher) {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Auto-flush on, so everything written is in the buffer when it is read.
    System.setErr(new PrintStream(out, true));
    try {
      assertFalse(aLauncher.checkLicense(false));
    } finally {
      System.setErr(err);
    }
    return out.toString();
  }

  @Test
  public void missingLicenseIsReportedByTheIssueResolver() throws Exception {
    HeadlessProtectionLauncher launcher = launcher(null);
    assertTrue(check(launcher).contains("The license file was not found"));
    assertNull(launcher.getLicenseHost().getLicense());
  }

  @Test
  public void corruptedLicenseIsRefused() throws Exception {
    File bad = folder.newFile("bad");
    // The issue date "yesterday" cannot be parsed, so the message names the field and the date
    // error.
    Files.write(bad.toPath(), "licenseNumber=1\nproduct=ExampleApp\nlicenseIssueDate=yesterday\nsignature=AAAA\n".getBytes());
    HeadlessProtectionLauncher launcher = launcher(bad.getPath());
    assertTrue(check(launcher).contains("The license is corrupted: licenseIssueDate: Unparseable date"));
  }

  @Test
  public void licenseNotSignedWithTheConfiguredKeyIsRefused() throws Exception {
    HeadlessProtectionLauncher launcher = launcher("examples/unverified.lic");
    // The refusal is read from the licence host's stored message and not from the captured output.
    check(launcher);
    assertEquals("The license is refused: the license is not signed with the key of this product",
        ((LicenseHostPro) launcher.getLicenseHost()).getErrorMessage());
  }

  @Test
  public void checkoutEndsAtTheLicenseCheckAndTheProductsLicenseIsAskedFromTheServer() throws Exception {
    HeadlessProtectionLauncher launcher = launcher("examples/unverified.lic");
    check(launcher);
    // Checkout fails once the licence check has failed.
    assertFalse(launcher.checkoutLicense());
    LicenseHostPro host = (LicenseHostPro) launcher.getLicenseHost();
    int port = LicensingServerTest.freePort();
    host.getLicensingServiceSupport().setServer("127.0.0.1", port);
    try {
      HeadlessLicenseReaderIssueResolver.updateLicenseFromLicensingServer(launcher.getLicenseReader(), host, launcher.getProductInfo());
      fail();
    } catch (Exception ex) {
      assertTrue(ex.getMessage(), ex.getMessage().startsWith("The licensing server 127.0.0.1:" + port + " is not available"));
    }
  }

  @Test
  public void activationHostIsTheSignedLicensesNotAPreference() throws Exception {
    LicenseHostPro host = (LicenseHostPro) launcher(null).getLicenseHost();
    String text = new String(Files.readAllBytes(new File("examples/unverified.lic").toPath()), StandardCharsets.UTF_8);
    // activationHost=other.host is put into the licence text just before its signature line.
    License license = LicenseImpl.parse(text.replace("signature=", "activationHost=other.host\nsignature=").getBytes(StandardCharsets.UTF_8));
    // A preference naming the local host is stored for the same licence number. The assertion
    // shows that the licence's own value wins over it.
    Preferences.userNodeForPackage(LicenseHostPro.class).node("licenses").node(license.getLicenseNumber())
        .put("activationHost", LicenseHostPro.getLocalHostName());
    assertEquals("other.host", host.getActivationHost(license));
  }
}
