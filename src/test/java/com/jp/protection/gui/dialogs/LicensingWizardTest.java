/*
 * Drives the licensing wizard through the Swing driver. The license check runs in a FutureTask
 * while the test waits for windows by their texts, presses buttons and types into fields. Each
 * test then cancels and expects the check to return false. Each launcher gets its own temporary
 * license folder, so the check starts with no license file unless a test writes one.
 */
package com.jp.protection.gui.dialogs;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingServerTest;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.LicenseHostPro;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/** The licensing wizard that the Swing launcher opens when the license check finds no usable license. */
public class LicensingWizardTest {

  /** The Swing launcher of the example application's GUI config, its license in a new empty folder. */
  public static ProtectionLauncher launcher(int aResolveLicenseMissingOperations) throws Exception {
    // Starts from the example GUI config, then points it at a new empty temp folder so no license
    // is found.
    ProtectionLauncherConfig config = new ProtectionLauncherConfigReader().read(new File("examples/launcher-gui.properties"));
    config.setLicenseFolder(Files.createTempDirectory("license").toString());
    config.setResolveLicenseMissingOperations(aResolveLicenseMissingOperations);
    ProtectionLauncher result = new ProtectionLauncher(config);
    // init runs after the settings are made, so it sees the new folder and the operations value.
    result.init();
    return result;
  }

  /** Cancels the wizard, closes the refusal window that follows with OK and checks that the license check fails; returns that window's texts. */
  static String cancel(FutureTask<Boolean> check) throws Exception {
    // Cancelling the wizard brings up a refusal window; its OK must be pressed before checkLicense
    // returns.
    click("Cancel");
    String refusal = texts(window("The license of Example is not valid."));
    click("OK");
    assertFalse(check.get());
    return refusal;
  }

  @Test
  public void missingLicenseOpensTheWizardWhichRefusesAnEmptySerialNumber() throws Exception {
    ProtectionLauncher launcher = launcher(8);
    FutureTask<Boolean> check = start(() -> launcher.checkLicense(false));
    String wizard = texts(window("The license is missing"));
    assertTrue(wizard.contains("Request an evaluation license") && wizard.contains("Install a license file"));
    click("Next >");
    window("Serial number:");
    // Next with an empty serial number opens an error message; OK returns to the serial number
    // page.
    click("Next >");
    window("Please enter the serial number.");
    click("OK");
    window("Serial number:");
    cancel(check);
  }

  @Test
  public void corruptedLicenseOpensTheWizardAsCorrupted() throws Exception {
    ProtectionLauncher launcher = launcher(8);
    // Text that is no license, written into the license file, makes the check report the license
    // as corrupted rather than missing.
    Files.write(launcher.getLicenseReader().getLicenseFile().toPath(), "not a license".getBytes());
    FutureTask<Boolean> check = start(() -> launcher.checkLicense(false));
    window("The license is corrupted");
    assertTrue(cancel(check).contains("The license is corrupted"));
  }

  @Test
  public void licenseFromTheOnlineServiceIsRefused() throws Exception {
    ProtectionLauncher launcher = launcher(8);
    FutureTask<Boolean> check = start(() -> launcher.checkLicense(false));
    window("The license is missing");
    click("Next >");
    type("Serial number:", "EX-SERIAL-1");
    click("Next >");
    type("First name:", "Jane");
    click("Next >");
    window("Direct connection to the Internet");
    click("Next >");
    // The service refuses the request, so the wizard shows the refusal and writes no license file.
    window("The online licensing service refused the request (license for serial number EX-SERIAL-1): it is not available");
    assertFalse(launcher.getLicenseReader().getLicenseFile().exists());
    cancel(check);
  }

  @Test
  public void licenseFromTheLicensingServerIsRefusedByTheServer() throws Exception {
    int port = LicensingServerTest.freePort();
    // A real licensing server on a free port with an empty data folder, so it holds no license to
    // hand out.
    LicensingServer server = LicensingServer.start(LicensingServerTest.writeConfig(Files.createTempDirectory("lserver").toFile(), port));
    try {
      ProtectionLauncher launcher = launcher(8);
      ((LicenseHostPro) launcher.getLicenseHost()).getLicensingServiceSupport().setServer("127.0.0.1", port);
      FutureTask<Boolean> check = start(() -> launcher.checkLicense(false));
      window("The license is missing");
      click("Get the license from the licensing server");
      click("Next >");
      window("The licensing server holds no license of product ExampleApp");
      assertFalse(launcher.getLicenseReader().getLicenseFile().exists());
      cancel(check);
    } finally {
      // Stops the server even when an assertion fails, freeing its port.
      server.stop();
    }
  }
}
