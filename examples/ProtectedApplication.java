import com.jp.protection.pub.LicenseHostIssueResolver;
import com.jp.protection.pub.launch.HeadlessProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.HeadlessLicenseReaderIssueResolver;

import java.io.File;

/**
 * The part of a protected application that embeds the protection library: reads its launcher
 * config, creates the launcher, checks the license, checks it out from the licensing server and
 * updates it from there. Run from the project's root:
 * ./run examples/ProtectedApplication.java [launcher config [license file|- [job...]]]
 * With GUI=true in the config (examples/launcher-gui.properties) the launcher is the Swing one:
 * a missing or refused license opens the licensing wizard, and the jobs name what the
 * application's menus would call: about, register, deactivate, checkout, update, and the
 * license host's wizards activate, lock, upgrade.
 */
public class ProtectedApplication {

  public static void main(String[] args) throws Exception {
    // The default path is relative to the working directory, which is why the example runs from
    // the project's root.
    File configFile = new File(args.length > 0 ? args[0] : "examples/launcher.properties");
    ProtectionLauncherConfig config = new ProtectionLauncherConfigReader().read(configFile);
    // A "-" keeps the license location from the config, so jobs can still be given as later
    // arguments.
    if (args.length > 1 && !args[1].equals("-")) {
      // Made absolute so getParent is not null when only a bare file name is given.
      File licenseFile = new File(args[1]).getAbsoluteFile();
      config.setLicenseFolder(licenseFile.getParent());
      config.setLicenseFileName(licenseFile.getName());
    }
    // The Swing launcher is used through its headless type here. Only the Swing one runs the jobs
    // below.
    HeadlessProtectionLauncher launcher = config.isGUI() ? new ProtectionLauncher(config) : new HeadlessProtectionLauncher(config);
    launcher.init();
    LicenseHostPro host = (LicenseHostPro) launcher.getLicenseHost();

    // The result is kept for the exit code. Checkout and update still run when the license is
    // refused, and they do not change it.
    boolean valid = launcher.checkLicense(false);
    System.out.println(valid ? "License valid: " + host.getLicense().getLicenseNumber()
        : "License refused: " + host.getErrorMessage());

    // Three outcomes: checked out; nothing to check out or no server; the server refused, with its
    // message.
    if (launcher.checkoutLicense()) {
      System.out.println("License checked out until " + host.getLicensingServiceSupport().getLicensePass().getEndDate());
    } else if (!launcher.canCheckoutLicense()) {
      System.out.println("Checkout: no license to check out, or no licensing server set");
    } else {
      System.out.println("Checkout refused: " + host.getLicensingServiceSupport().getCheckoutLicenseResult().getMessage());
    }

    // A failed update is only printed, so the jobs and the exit still follow.
    try {
      boolean updated = HeadlessLicenseReaderIssueResolver.updateLicenseFromLicensingServer(
          launcher.getLicenseReader(), host, launcher.getProductInfo());
      System.out.println(updated ? "License updated from the licensing server" : "The licensing server has no newer license");
    } catch (Exception ex) {
      System.out.println("Update failed: " + ex.getMessage());
    }

    // Jobs start at the third argument and are skipped entirely with the headless launcher.
    for (int i = 2; i < args.length && launcher instanceof ProtectionLauncher; i++) {
      runJob((ProtectionLauncher) launcher, host, args[i]);
    }
    // Exit code 1 when the first check refused the license, even if a later checkout or update
    // succeeded.
    if (!valid) {
      System.exit(1);
    }
    System.out.println(config.getProductInfo().getName() + " runs.");
    System.exit(0);
  }

  /**
   * Runs one named job. An unknown name is printed and the remaining jobs still run.
   */
  static void runJob(ProtectionLauncher launcher, LicenseHostPro host, String job) {
    LicenseHostIssueResolver resolver = host.getIssueResolver();
    switch (job) {
      case "about" -> launcher.showAboutDialog();
      case "register" -> System.out.println("Register: " + (launcher.upgradeLicense() ? "license valid" : "no valid license"));
      case "deactivate" -> System.out.println("Deactivate: error code " + launcher.deactivateLicense());
      case "checkout" -> launcher.checkoutLicense(true);
      case "update" -> launcher.updateLicenseFromLicensingServer(true);
      case "activate" -> System.out.println("Activate: " + resolver.resolveLicenseMissingActivation(host, null));
      case "lock" -> System.out.println("Check out: " + resolver.resolveLicenseNotLocked(host));
      case "upgrade" -> System.out.println("Upgrade: " + resolver.resolveLicenseCanNotBeUpgraded(host));
      default -> System.out.println("Unknown job: " + job);
    }
  }
}
