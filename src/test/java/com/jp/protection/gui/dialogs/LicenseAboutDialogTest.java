/*
 * Opens the launcher's about dialog as a task, finds its window by title, checks its texts for
 * product details and for no license-number line, then presses OK and waits for the task.
 */
package com.jp.protection.gui.dialogs;

import static com.jp.protection.gui.dialogs.LicensingWizardTest.launcher;
import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import com.dialog.MessageDialog;
import com.jp.protection.pub.launch.ProtectionLauncher;

import java.util.concurrent.FutureTask;

import org.junit.Test;

public class LicenseAboutDialogTest {

  @Test
  public void aboutBoxShowsTheProductItsLinksAndNoLicense() throws Exception {
    ProtectionLauncher launcher = launcher(0);
    FutureTask<Object> about = start(() -> {
      launcher.showAboutDialog();
      return null;
    });
    MessageDialog box = (MessageDialog) window("Example Application");
    String texts = texts(box);
    assertTrue(texts.contains("www.example.com") && texts.contains("Example Ltd") && texts.contains("Copyright (c) 2026"));
    assertFalse(texts.contains("License number:"));
    assertEquals("Example Application", box.getSummary());
    click("OK");
    // get() blocks until showAboutDialog returns, and any exception it threw comes back wrapped in
    // an ExecutionException, failing the test.
    about.get();
  }
}
