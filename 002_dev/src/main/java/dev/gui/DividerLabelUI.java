/*
 * Paints a DividerLabel with the standard label painting, then draws a divider whose shape depends
 * on the label's style. Styles 0 and 1 draw a line at the view's vertical middle, from the end of
 * the text to the edge of the view. Styles 2 to 4 draw along the bottom, and style 4 adds a
 * gradient fade. Text and icon positions come from BasicLabelUI's layoutCL, written into
 * rectangles that are static and shared by every label and refilled on each paint. The divider
 * colours are ThemeColor instances built from one key with different factors.
 */
package dev.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI for DividerLabel that paints divider lines beside or
 * below the label's text, depending on the label's style.
 */
class DividerLabelUI extends BasicLabelUI {
    public final static int DIVIDER_GAP = 2;

    private static final String COLOR_KEY = decode("");
    /**
     * Scratch objects shared by all labels; each paint resets them before use, so their values
     * hold only within one paint call.
     */
    private static Insets insets = new Insets(0, 0, 0, 0);
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
    private static Rectangle textRect = new Rectangle();
    static final Color darkColor = new ThemeColor(COLOR_KEY, -0.9F),
            lightColor = new ThemeColor(COLOR_KEY, 0.9F),
            fadeColor = new ThemeColor(COLOR_KEY, 1.0F);

    // XOR-unmasks an obfuscated literal
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 99;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        DividerLabel label = (DividerLabel) c;

        int style = label.getStyle();
        // For the bottom-line styles the whole painting, label and divider alike, is moved up 2
        // pixels; this method never undoes the translation.
        if (style == 2 || style == 3 || style == 3 || style == 4)
            g.translate(0, -2);
        super.paint(g, c);

        String text = label.getText();
        Icon icon = (c.isEnabled()) ? label.getIcon()
                : label.getDisabledIcon();
        FontMetrics fm = g.getFontMetrics();
        insets = c.getInsets(insets);

        viewRect.x = insets.left;
        viewRect.y = insets.top;
        viewRect.width = c.getWidth() - (insets.left + insets.right);
        viewRect.height = c.getHeight() - (insets.top + insets.bottom);

        // Cleared before layoutCL fills them with this label's icon and text bounds.
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        textRect.x = textRect.y = textRect.width = textRect.height = 0;

        layoutCL(label, fm, text, icon, viewRect, iconRect, textRect);

        // A 4-pixel gap between text and line; with null or empty text the line starts right at
        // the text position. Example: textRect.x 10 and width 40 give lx 54, and the line runs to
        // the right edge of the view.
        int gap = 4;
        if (text == null || "".equals(text)) {
            gap = 0;
        }
        int lx = textRect.x + textRect.width + gap;
        int gx = viewRect.x + viewRect.width;
        // Right-to-left labels draw the line on the left instead, from the left inset up to gap
        // pixels before the text.
        if (c.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT) {
            lx = insets.left;
            gx = textRect.x - gap;
        }
        // Half the view height; viewRect.y is not added, so a top inset does not move the line.
        int gy = viewRect.height / 2;
        // style 0: two-tone line beside the text
        if (label.getStyle() == 0) {
            g.setColor(darkColor);
            g.drawLine(lx, gy, gx, gy);
            g.setColor(lightColor);
            g.drawLine(lx, gy + 1, gx, gy + 1);
        }
        // style 1: single line beside the text
        if (label.getStyle() == 1) {
            g.setColor(label.getDividerColor() == null ? darkColor : label.getDividerColor());
            g.drawLine(lx, gy, gx, gy);
        }

        // style 2: single line along the bottom
        if (label.getStyle() == 2) {
            g.setColor(label.getDividerColor() == null ? darkColor : label.getDividerColor());
            // Last pixel row of the view area inside the insets.
            int y = viewRect.y + viewRect.height - 1;
            g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
        }
        // style 3: two-tone line along the bottom
        if (label.getStyle() == 3) {
            g.setColor(darkColor);
            int y = viewRect.y + viewRect.height - 1;
            g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
            // The light line sits one row below the dark one, just outside the view area.
            y++;
            g.setColor(lightColor);
            g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
        }

        // style 4: two-tone bottom line with a fading gradient overlay
        if (label.getStyle() == 4) {
            g.setColor(darkColor);
            int y = viewRect.y + viewRect.height - 1;
            g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
            y++;
            g.setColor(lightColor);
            g.drawLine(viewRect.x, y, viewRect.x + viewRect.width, y);
            ((Graphics2D) g).setPaint(new GradientPaint(viewRect.x, y - 1, fadeColor, viewRect.x + viewRect.width / 2, y - 1, new Color(255, 255, 255, 0), true));
            g.fillRect(viewRect.x, y - 1, viewRect.width, 2);
        }

    }

}
