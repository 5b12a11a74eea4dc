/*
 * Opens each wizard of the default issue resolver, and the launcher's deactivation wizard, for a
 * launcher with no license. Each test steps through its wizard with the Swing driver and checks
 * the answer returned after Cancel. init must run first in each test: it creates the launcher and
 * takes its license host and the host's issue resolver, which the test then reads from the fields.
 */
package com.jp.protection.gui.dialogs.pro;

import static com.jp.protection.gui.dialogs.LicensingWizardTest.launcher;
import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.pro.LicenseHostPro;

import java.util.concurrent.FutureTask;

import org.junit.Test;

/** The wizards that the Swing launcher and its license host's issue resolver open; each ends with the answer it got. */
public class LicenseHostWizardsTest {

  ProtectionLauncher launcher;
  LicenseHostPro host;
  DefaultLicenseHostIssueResolver resolver;

  void init() throws Exception {
    launcher = launcher(0);
    host = (LicenseHostPro) launcher.getLicenseHost();
    resolver = (DefaultLicenseHostIssueResolver) host.getIssueResolver();
  }

  @Test
  public void deactivationIsRefusedByTheOnlineService() throws Exception {
    init();
    // Deactivation answers with an int code rather than a boolean; a refused request yields
    // ERROR_REFUSED.
    FutureTask<Integer> result = start(() -> launcher.deactivateLicense());
    click("Deactivate the license on this computer");
    click("Next >");
    click("Next >");
    window("The online licensing service refused the request (deactivation): it is not available");
    click("Cancel");
    assertEquals(LicenseDeactivationWizard.ERROR_REFUSED, result.get().intValue());
  }

  @Test
  public void activationIsRefusedByTheOnlineService() throws Exception {
    init();
    FutureTask<Boolean> result = start(() -> resolver.resolveLicenseMissingActivation(host, null));
    window("The license must be activated on this computer by the online licensing service.");
    click("Next >");
    click("Next >");
    window("The online licensing service refused the request (activation): it is not available");
    click("Cancel");
    assertFalse(result.get());
  }

  @Test
  public void checkoutEndsWithTheLicensingServiceAnswer() throws Exception {
    init();
    FutureTask<Boolean> result = start(() -> resolver.resolveLicenseNotLocked(host));
    // The checkout wizard shows the licensing server's address, here the local host, before it
    // sends the request.
    window("127.0.0.1");
    click("Next >");
    window("there is no license");
    click("Cancel");
    assertFalse(result.get());
  }

  @Test
  public void upgradeWizardOffersAnUpgradeLicense() throws Exception {
    init();
    FutureTask<Boolean> result = start(() -> resolver.resolveLicenseCanNotBeUpgraded(host));
    String texts = texts(window("The license is for an older version of the product"));
    // The upgrade wizard offers no evaluation license request.
    assertFalse(texts.contains("Request an evaluation license"));
    click("Cancel");
    assertFalse(result.get());
  }
}
