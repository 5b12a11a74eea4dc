/*
 * Stand-in for the Alloy look and feel's default theme (Incors Alloy can't be had):
 * it carries the font theme that AlloyLookAndFeel applies.
 */
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.MetalTheme;

public class DefaultAlloyTheme
{
  private final MetalTheme fontTheme;

  public DefaultAlloyTheme(MetalTheme fontTheme)
  {
    this.fontTheme = fontTheme;
  }

  MetalTheme getFontTheme()
  {
    return fontTheme;
  }
}
