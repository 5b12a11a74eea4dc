/*
 * Paints an optional icon at the component's origin and reports its size as the painter's width
 * and height, which are 0 when no icon is set.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class IconComponentPainter
  extends ComponentBase
{
  protected void paintOutline(Graphics g, Component c)
  {
    Icon icon = getIcon();
    if (icon != null)
      icon.paintIcon(c, g, 0, 0);
  }

  public int getWidth(Graphics g, Component c)
  {
    Icon icon = getIcon();
    return (icon != null) ? icon.getIconWidth() : 0;
  }

  public int getHeight(Graphics g, Component c)
  {
    Icon icon = getIcon();
    return (icon != null) ? icon.getIconHeight() : 0;
  }

  protected Icon fIcon;

  public IconComponentPainter()
  {
    super();
  }

  public IconComponentPainter(Icon aIcon, int aAlignment)
  {
    super();
    // The alignment argument is stored in the inherited padding field.
    padding = aAlignment;
    fIcon = aIcon;
  }

  public IconComponentPainter(Icon aIcon)
  {
    super();
    fIcon = aIcon;
  }

  public Icon getIcon()
  {
    return fIcon;
  }

  public void setIcon(Icon aIcon)
  {
    fIcon = aIcon;
  }
}
