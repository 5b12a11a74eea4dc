/*
 * Stand-in for the JDK's Windows look and feel, which a Linux JDK lacks.
 * dev.gui.UIUtils only tests whether the current look and feel is this one;
 * here it is the Metal look and feel under the Windows name.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This stub inherits Metal: it is supported on every system and never native, unlike the JDK's
 * Windows look and feel.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel
{
  public String getName()
  {
    return "Windows";
  }

  public String getID()
  {
    return "Windows";
  }
}
