/*
 * Stand-in for the Alloy look and feel (Incors Alloy is a commercial look and feel
 * that can't be had): the Metal look and feel under the Alloy name, with the fonts
 * of its theme. setProperty keeps the properties that the real one reads.
 */
package com.incors.plaf.alloy;

import java.util.Properties;
import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel
{
  private static final Properties properties = new Properties();
  private final DefaultAlloyTheme theme;

  public AlloyLookAndFeel()
  {
    this(new DefaultAlloyTheme(null));
  }

  public AlloyLookAndFeel(DefaultAlloyTheme theme)
  {
    this.theme = theme;
  }

  public static void setProperty(String key, String value)
  {
    properties.setProperty(key, value);
  }

  public String getName()
  {
    return "Alloy";
  }

  public String getID()
  {
    return "Alloy";
  }

  public UIDefaults getDefaults()
  {
    if (theme.getFontTheme() != null)
      setCurrentTheme(theme.getFontTheme());
    return super.getDefaults();
  }
}
