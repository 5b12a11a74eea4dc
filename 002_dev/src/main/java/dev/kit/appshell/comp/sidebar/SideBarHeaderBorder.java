/*
 * Border for sidebar header renderers that reports a fixed 2-pixel inset on every side and paints
 * according to the renderer's button model and fSideBarStyle. Styles 2 and 3 delegate to
 * paintHeaderLines, which fills the background through ColorUtils.paintXpBackground or
 * paintLiquidBackground and draws separator lines chosen by the renderer's item index and
 * expansion flags. Every other style gets bevelled rectangle edges built from the four colors
 * passed to the constructor. The shadow edges switch to darkShadow when the parent's background
 * equals shadow.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.ColorUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicBorders;

/**
 * This class provides a Border for the SideBar header panes.
 *
 */
public class SideBarHeaderBorder
 extends BasicBorders.ButtonBorder {

  /**
   * Horizontal inset for the separator lines, also passed to the background painters; at 0 the
   * lines span the full width.
   */
  protected int edgeInset = 0;

  public SideBarHeaderBorder(Color shadow, Color darkShadow, Color highlight,
      Color lightHighlight) {
    super(shadow, darkShadow, highlight, lightHighlight);
  }

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    insets.top = 2;
    insets.right = 2;
    insets.bottom = 2;
    insets.left = 2;
    insets.top = 2;
    return insets;
  }

  @Override
  public void paintBorder(Component component, Graphics graphics, int x, int y, int width,
      int height) {
    SideBarPageHeaderRenderer renderer = (SideBarPageHeaderRenderer) component;
    int styl = renderer.fSideBarStyle;
    ButtonModel model = renderer.getModel();
    Color shad = shadow;

    Component parent = renderer.getParent();
    if ((parent != null) && (parent.getBackground().equals(shadow))) {
      shad = darkShadow;
    }

    // Rollover painting applies only while the pointer is over the header and either not pressed
    // or still armed.
    if (model.isRollover() && (!model.isPressed() || model.isArmed())) {
      Color oldColor = graphics.getColor();

      graphics.translate(x, y);
      // Pressed-and-armed or selected headers use the pressed fill or a sunken edge; the right and
      // bottom edges are overdrawn with lightHighlight.
      if ((model.isPressed() && model.isArmed()) || model.isSelected()) {
        if ((styl == 2) || (styl == 3)) {
          paintHeaderLines(renderer, graphics, width, height, styl, ColorUtils.pressedFill);
        } else {
          graphics.setColor(shad);
          graphics.drawRect(0, 0, width - 1, height - 1);
          graphics.setColor(lightHighlight);
          graphics.drawLine(width - 1, 0, width - 1, height - 1);
          graphics.drawLine(0, height - 1, width - 1, height - 1);
        }
      } else {
        // rollover
        if ((styl == 2) || (styl == 3)) {
          paintHeaderLines(renderer, graphics, width, height, styl, ColorUtils.rolloverFill);
        } else {
          // A raised edge: light top-left, with dark and then shad lines inset one pixel along the
          // right and bottom.
          graphics.setColor(lightHighlight);
          graphics.drawRect(0, 0, width - 1, height - 1);
          graphics.setColor(darkShadow);
          graphics.drawLine(width - 1, 0, width - 1, height - 1);
          graphics.drawLine(0, height - 1, width - 1, height - 1);
          graphics.setColor(shad);
          graphics.drawLine(width - 2, 1, width - 2, height - 2);
          graphics.drawLine(1, height - 2, width - 2, height - 2);
        }
      }
      graphics.translate(-x, -y);
      graphics.setColor(oldColor);
      return;
    }

    // At rest, styles 2 and 3 paint with the component's own background color as the base.
    if ((styl == 2) || (styl == 3)) {
      paintHeaderLines(renderer, graphics, width, height, styl, component.getBackground());
      return;
    }

    graphics.setColor(lightHighlight);
    graphics.drawRect(0, 1, width - 1, height - 1);
    graphics.setColor(shad);
    graphics.drawLine(width - 1, 0, width - 1, height - 1);
    graphics.drawLine(0, height - 1, width - 1, height - 1);
  }

  /**
   * Paints the styled header background and its separator lines.
   */
  private void paintHeaderLines(SideBarPageHeaderRenderer renderer, Graphics graphics, int width, int height,
      int styl, Color shad) {
    Graphics2D g2 = (Graphics2D) graphics;

    // The clip is narrowed to the border area while painting and put back at the end, so the
    // background painters cannot draw outside it.
    Shape clip = g2.getClip();
    g2.clip(new Rectangle(0, 0, width, height));
    Color baseColor = shad;
    Color edgeBorder = baseColor;
    Rectangle bounds = new Rectangle(0, 0, width - 1, height - 1);
    int insetCount2x = (edgeInset * 2);
    // The background edge color is derived from the base color with ColorUtils.shade at 0.95, and
    // the separators shade it again by the same factor.
    edgeBorder = ColorUtils.shade(shad, 0.95);

    if (styl == 2) {
      ColorUtils.paintXpBackground(g2, edgeBorder, bounds, edgeInset);
    }
    if (styl == 3) {
      ColorUtils.paintLiquidBackground(g2, edgeBorder, bounds, edgeInset);
    }

    // The left and right edges are always drawn in lightHighlight, whatever the item index.
    graphics.setColor(lightHighlight);
    graphics.drawLine(0, 0, 0, height - 1);
    graphics.drawLine(width - 1, 0, width - 1, height - 1);

    graphics.setColor(ColorUtils.shade(edgeBorder, 0.95));
    // Index 3 always draws a bottom line and adds a top line if the previous item is expanded.
    // Index 2 draws the top and bottom only under their expansion flags. Index 1 draws only the
    // bottom, and any other index draws no separator.
    switch (renderer.fItemIndex) {

    case 3:
      if (renderer.fPrevItemExpanded) {
        graphics.drawLine(edgeInset, 0, width - 1 - edgeInset, 0);
      }
      graphics.drawLine(edgeInset, height - 1, width - 1 - edgeInset, height - 1);
      break;

    case 2:
      if (renderer.fPrevItemExpanded) {
        graphics.drawLine(edgeInset, 0, width - 1 - edgeInset, 0);
      }
      if (renderer.fItemExpanded) {
        graphics.drawLine(edgeInset, height - 1, width - 1 - edgeInset, height - 1);
      }
      break;

    case 1:
      graphics.drawLine(edgeInset, height - 1, width - 1 - edgeInset, height - 1);
      break;

    default:
      break;
    }

    g2.setClip(clip);
  }

}
