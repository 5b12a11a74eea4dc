/*
 * Stand-in for the Alloy look and feel's font theme (Incors Alloy is a commercial
 * look and feel that can't be had): the first of the named fonts that this machine
 * has, at the control size and the small size given.
 */
package com.incors.plaf.alloy.themes;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class CustomFontTheme extends DefaultMetalTheme
{
  private final FontUIResource controlFont;
  private final FontUIResource smallFont;

  public CustomFontTheme(String[] fontNames, int controlSize, int smallSize)
  {
    List<String> available = GraphicsEnvironment.isHeadless() ? List.of()
      : Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    String family = Font.DIALOG;
    for (String name : fontNames)
    {
      if (available.contains(name))
      {
        family = name;
        break;
      }
    }
    controlFont = new FontUIResource(family, Font.PLAIN, controlSize);
    smallFont = new FontUIResource(family, Font.PLAIN, smallSize);
  }

  public String getName()
  {
    return "Alloy custom font";
  }

  public FontUIResource getControlTextFont() { return controlFont; }
  public FontUIResource getMenuTextFont() { return controlFont; }
  public FontUIResource getSystemTextFont() { return controlFont; }
  public FontUIResource getUserTextFont() { return controlFont; }
  public FontUIResource getWindowTitleFont() { return controlFont; }
  public FontUIResource getSubTextFont() { return smallFont; }
}
