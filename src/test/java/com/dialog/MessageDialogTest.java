package com.dialog;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MessageDialogTest {

  /** The console's About box, filled as ManagementConsoleMain.showAboutDialog fills it. */
  @Test
  public void consoleAboutBoxShowsItsVersionText() throws Exception {
    MessageDialog[] dialog = new MessageDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      dialog[0] = new MessageDialog((java.awt.Frame) null);
      dialog[0].setSummary("Management Console Version 1.0 Build 7");
      dialog[0].setFooter("https://www.example.com/console");
      dialog[0].setIcon(new ImageIcon());
    });
    FutureTask<Object> shown = new FutureTask<>(() -> {
      dialog[0].pack();
      dialog[0].layoutContent();
      dialog[0].setVisible(true);
      return null;
    });
    SwingUtilities.invokeLater(shown);
    assertTrue(texts(window("Management Console Version 1.0 Build 7")).contains("Web site:"));
    assertEquals("About", dialog[0].getTitle());
    click("OK");
    shown.get();
    assertEquals(1, dialog[0].getModalResult());
  }
}
