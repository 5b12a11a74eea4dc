/*
 * Paints a sidebar shortcut renderer: it lays out the icon and text inside the insets, optionally
 * draws a white divider line, paints a rounded gradient highlight behind the icon for the
 * rollover, pressed or selected states, and then draws the icon and text. The layout rectangles
 * are static scratch objects that each paint call resets and fills through layoutCL before
 * anything is drawn. Text goes through a View stored as a client property when one is present.
 * Otherwise it is drawn as plain enabled or disabled text, with an underline when hyperlinks are
 * shown and the model is rolled over.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.ColorUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

class ShortcutSideBarLabelUI
 extends BasicLabelUI {
  /**
   * Border color used behind a pressed icon, unless the parent's background equals this same
   * color.
   */
  protected Color normalColor = ColorUtils.normalBorder;

  /**
   * Replaces normalColor as the pressed border when the parent's background equals normalColor, so
   * the border does not blend into the parent.
   */
  protected Color parentMatchColor = ColorUtils.parentMatchBorder;

  protected Color highlightColor = ColorUtils.highlight;

  /**
   * Border color of the rounded highlight in the rollover (not pressed) state.
   */
  protected Color rolloverBorderColor = ColorUtils.rolloverBorder;

  protected Color armedColor = ColorUtils.rolloverFill;

  protected Color selectedColor = ColorUtils.selectedFill;

  protected Color pressedFillColor = ColorUtils.pressedFill;

  /**
   * These scratch objects are shared by every instance and overwritten on each paint call, so
   * their values are only meaningful during a single paint.
   */
  private static Insets scratchInsets = new Insets(0, 0, 0, 0);

  private static Rectangle contentBounds = new Rectangle();

  private static Rectangle iconBounds = new Rectangle();

  private static Rectangle textBounds = new Rectangle();

  private static final String viewPropertyKey;

  static {
    // Decodes the client property key of the text view.
    char[] chars = "WVZ5".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats every five characters; with a four-character source only the first four
      // cases are used.
      switch (i % 5) {
      case 0:
        key = 63;
        break;
      case 1:
        key = 34;
        break;
      case 2:
        key = 55;
        break;
      case 3:
        key = 89;
        break;
      default:
        key = 119;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    viewPropertyKey = new String(chars).intern();
  }

  @Override
  public void paint(Graphics graphics, JComponent component) {
    ShortcutSideBarRenderer b = (ShortcutSideBarRenderer) component;
    String s = b.getText();

    Icon icon = (b.isEnabled()) ? b.getIcon() : b.getDisabledIcon();
    if ((icon == null) && (s == null)) {
      return;
    }
    graphics.setFont(component.getFont());
    FontMetrics fm = graphics.getFontMetrics();

    Insets insets = b.getInsets(scratchInsets);

    contentBounds.x = insets.left;
    contentBounds.y = insets.top;
    // The width comes from the renderer's getTargetWidth, while the height comes from the
    // component's real height.
    contentBounds.width = b.getTargetWidth() - (insets.left + insets.right);
    contentBounds.height = b.getHeight() - (insets.top + insets.bottom);

    // Both rectangles are zeroed because layoutCL writes into them and they still hold the
    // previous paint's values.
    iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
    textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

    s = layoutCL(b, fm, s, icon, contentBounds, iconBounds, textBounds);

    if (b.fDivider) {
      graphics.setColor(Color.white);
      graphics.drawLine(contentBounds.x + 2, (contentBounds.y + contentBounds.height) / 2,
          contentBounds.x + contentBounds.width - 4,
          (contentBounds.y + contentBounds.height) / 2);
    }

    if (icon != null) {
      paintRolloverBackground(graphics, iconBounds, b);
      // A pressed button shifts the icon one pixel right and down for a pushed-in look.
      int iconAdjust = (b.getModel().isPressed()) ? 1 : 0;

      icon.paintIcon(component, graphics, iconBounds.x + iconAdjust, iconBounds.y + iconAdjust);
    }
    if (s != null) {
      // A View registered under this key renders the text into textBounds and returns at once, so
      // neither plain text nor the hyperlink underline is drawn.
      View v = (View) component.getClientProperty(viewPropertyKey);
      if (v != null) {
        v.paint(graphics, textBounds);
        return;
      }
      int textX = textBounds.x;
      // The text is drawn at its baseline, so the top of the text rectangle is shifted down by the
      // font ascent.
      int textY = textBounds.y + fm.getAscent();
      if (b.isEnabled()) {
        paintEnabledText(b, graphics, s, textX, textY);
      } else {
        paintDisabledText(b, graphics, s, textX, textY);
      }
      // The underline sits 2 pixels below the baseline and spans the laid-out text width.
      if (b.fShowHyperlink && b.fModel.isRollover()) {
        graphics.setColor(b.getForeground());
        graphics.drawLine(textX, textY + 2, textX + textBounds.width, textY + 2);
      }
    }
  }

  static final int ARC_SIZE = 5;

  /**
   * The highlight rectangle extends the icon bounds by 2 pixels on each side. For example, a 16x16
   * icon at (10,5) gives x=8, y=3 and a 20x20 box, drawn over 8..27 horizontally. Antialiasing and
   * rendering hints are switched on and then restored on both exit paths.
   */
  private void paintRolloverBackground(Graphics g, Rectangle r, ShortcutSideBarRenderer b) {
    int bevel = 1;
    int x = r.x - 3 + bevel;
    int y = r.y - 3 + bevel;
    int width = r.width + 4;
    int height = r.height + 4;
    Graphics2D graphics = (Graphics2D) g;
    Object oldAntialiasing = graphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    Object oldRendering = graphics.getRenderingHint(RenderingHints.KEY_RENDERING);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY);
    ButtonModel model = b.getModel();
    Color normalBorderColor = normalColor;
    Component parent = b.getParent();
    if ((parent != null) && (parent.getBackground().equals(normalColor))) {
      normalBorderColor = parentMatchColor;
    }
    Dimension s = new Dimension(width, height);

    // Rollover wins over selection. A pressed but unarmed button (pointer dragged off) falls
    // through to the selected check.
    if (model.isRollover() && (!model.isPressed() || model.isArmed())) {
      Color oldColor = graphics.getColor();

      graphics.translate(x, y);
      if (model.isPressed()) {
        graphics.setPaint(ColorUtils.createGradient(ColorUtils.pressedFill, s));
        graphics.fillRoundRect(0, 0, width - 1, height - 1, ARC_SIZE, ARC_SIZE);
        graphics.setColor(normalBorderColor);
        graphics.drawRoundRect(0, 0, width - 1, height - 1, ARC_SIZE, ARC_SIZE);
      } else {
        // rollover
        graphics.setPaint(ColorUtils.createGradient(ColorUtils.rolloverFill, s));
        graphics.fillRoundRect(0, 0, width - 1, height - 1, ARC_SIZE, ARC_SIZE);
        graphics.setColor(rolloverBorderColor);
        graphics.drawRoundRect(0, 0, width - 1, height - 1, ARC_SIZE, ARC_SIZE);
      }

      graphics.translate(-x, -y);
      graphics.setColor(oldColor);
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
      graphics.setRenderingHint(RenderingHints.KEY_RENDERING, oldRendering);
      return;
    }

    // The selected fill is drawn only when there is no qualifying rollover, because that branch
    // returns early.
    if (model.isSelected()) {
      graphics.translate(x, y);
      graphics.setPaint(ColorUtils.createGradient(ColorUtils.selectedFill, s));

      graphics.fillRoundRect(0, 0, width - 1, height - 1, ARC_SIZE, ARC_SIZE);
      graphics.setColor(ColorUtils.selectedBorder);
      graphics.drawRoundRect(0, 0, width - 1, height - 1, ARC_SIZE, ARC_SIZE);
      graphics.translate(-x, -y);
    }

    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
    graphics.setRenderingHint(RenderingHints.KEY_RENDERING, oldRendering);
  }
}
