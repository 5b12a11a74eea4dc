/*
 * Opens the license acceptance dialog twice through the Swing driver. Accepting the terms and
 * pressing OK yields true; pressing Cancel, with no title given, yields false.
 */
package com.jp.gui;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;

import org.junit.Test;

public class LicenseAcceptanceDialogTest {

  @Test
  public void agreementIsAcceptedOrRejected() throws Exception {
    // start runs the blocking dialog call in a FutureTask, so the test can drive the window and
    // read the answer with get.
    FutureTask<Boolean> result = start(() -> LicenseAcceptanceDialog.acceptLicense(null, "Example License Agreement", "The terms."));
    assertTrue(texts(window("The terms.")).contains("I do not accept the terms of the license agreement"));
    click("I accept the terms of the license agreement");
    click("OK");
    assertTrue(result.get());

    result = start(() -> LicenseAcceptanceDialog.acceptLicense(null, null, "The terms."));
    window("The terms.");
    click("Cancel");
    assertFalse(result.get());
  }
}
