package com.jp.protection.gui.dialogs;

import static org.junit.Assert.fail;

import com.jp.protection.pub.launch.ProtectionLauncher;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the protection library's dialogs in tests: runs a call in the background, finds, reads and clicks what shows. */
public class SwingDriver {

  /** The Swing launcher of the example application's GUI config, its license in a new empty folder. */
  public static ProtectionLauncher launcher(int aResolveLicenseMissingOperations) throws Exception {
    ProtectionLauncherConfig config = new ProtectionLauncherConfigReader().read(new File("examples/launcher-gui.properties"));
    config.setLicenseFolder(Files.createTempDirectory("license").toString());
    config.setResolveLicenseMissingOperations(aResolveLicenseMissingOperations);
    ProtectionLauncher result = new ProtectionLauncher(config);
    result.init();
    return result;
  }

  /** Runs a call in a background thread, as an application calls the launcher. */
  public static <T> FutureTask<T> start(Callable<T> aCall) {
    FutureTask<T> result = new FutureTask<>(aCall);
    new Thread(result).start();
    return result;
  }

  /** Waits for a showing window that shows a text. */
  public static Window window(String aText) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window window : Window.getWindows()) {
        if (window.isShowing() && texts(window).contains(aText)) {
          return window;
        }
      }
      Thread.sleep(100);
    }
    fail("No window shows " + aText);
    return null;
  }

  /** Clicks the enabled button of a text in the window that shows it (without waiting for what the click opens). */
  public static void click(String aText) throws Exception {
    for (int i = 0; i < 100; i++) {
      AbstractButton button = (AbstractButton) find(window(aText), aText);
      if (button != null && button.isEnabled()) {
        SwingUtilities.invokeLater(button::doClick);
        Thread.sleep(200);
        return;
      }
      Thread.sleep(100);
    }
    fail("No enabled button " + aText);
  }

  /** Types into the text field that follows a label. */
  public static void type(String aLabel, String aText) throws Exception {
    Container parent = find(window(aLabel), aLabel).getParent();
    List<Component> children = List.of(parent.getComponents());
    Component label = find(parent, aLabel);
    SwingUtilities.invokeAndWait(() -> ((JTextComponent) children.get(children.indexOf(label) + 1)).setText(aText));
  }

  /** The texts of the showing labels, buttons and text components of a window. */
  public static String texts(Container aContainer) {
    StringBuilder result = new StringBuilder();
    for (Component component : components(aContainer)) {
      String text = text(component);
      if (text == null && component instanceof JTextComponent) {
        text = ((JTextComponent) component).getText();
      }
      if (text != null) {
        result.append(text).append('\n');
      }
    }
    return result.toString();
  }

  static String text(Component aComponent) {
    return aComponent instanceof JLabel ? ((JLabel) aComponent).getText()
        : aComponent instanceof AbstractButton ? ((AbstractButton) aComponent).getText() : null;
  }

  /** The label or button of a text. */
  static Component find(Container aContainer, String aText) {
    for (Component component : components(aContainer)) {
      if (aText.equals(text(component))) {
        return component;
      }
    }
    return null;
  }

  static List<Component> components(Container aContainer) {
    List<Component> result = new ArrayList<>();
    for (Component component : aContainer.getComponents()) {
      if (component.isShowing()) {
        result.add(component);
        if (component instanceof Container && !(component instanceof AbstractButton) && !(component instanceof JLabel)) {
          result.addAll(components((Container) component));
        }
      }
    }
    return result;
  }
}
