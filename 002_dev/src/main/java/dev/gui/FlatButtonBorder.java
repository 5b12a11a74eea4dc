/*
 * Border for FlatButton that draws anti-aliased rounded outlines with corner arcs twice the
 * button's radius. Styles 2 and 3 always draw an outline, plus edge lines picked by the button's
 * strip value (1 to 4). Any other style draws an outline only when the button is selected or
 * rolled over, and the model's pressed, armed and selected state picks its colour. Rendering hints
 * are saved before painting and restored afterwards, so later painting on the same Graphics keeps
 * its settings.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicBorders;

public class FlatButtonBorder extends BasicBorders.ButtonBorder {

    /**
     * Low-alpha black and white drawn over the background for edge shading.
     */
    protected static Color translucentShadow = new Color(0, 0, 0, 24);
    protected static Color translucentHighlight = new Color(255, 255, 255, 96);

    public FlatButtonBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight) {
        super(shadow, darkShadow, highlight, lightHighlight);
    }

    /**
     * Reinitialize the insets parameter with this Border's current insets.
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Fixed 2-pixel insets on every side for any component; the passed Insets object is filled
        // in and returned.
        insets.top = 2;
        insets.right = 2;
        insets.bottom = 2;
        insets.left = 2;
        insets.top = 2;
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Graphics2D g2 = (Graphics2D) g;
        Object oldAAHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object oldRHHint = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        FlatButton button = (FlatButton) c;
        ButtonModel model = button.getModel();
        // A press counts only while armed, so dragging off a pressed button paints it as not
        // pressed.
        boolean isPressed = model.isPressed() && model.isArmed();

        // Bounds start at the origin and ignore x and y; adjustBoundsForStrip may change them for
        // the button's strip position.
        Rectangle r = new Rectangle(0, 0, w, h);
        button.adjustBoundsForStrip(r);

        int radius = button.getRadius();
        // Example: a radius of 4 gives 8-pixel arcs in drawRoundRect.
        int nsr = 2 * radius; // Normalized starting radius of round rect


        int strip = button.getStrip();
        Color shadowColor = shadow;
        Component parent = button.getParent();
        // An outline in the parent's own background colour would vanish, so darkShadow is used in
        // that case.
        if (parent != null) {
            if (parent.getBackground().equals(shadowColor)) {
                shadowColor = darkShadow;
            }
        }

        // styles 2 and 3 always paint their own outline
        if (((FlatButton) c).getStyle() == 2 || ((FlatButton) c).getStyle() == 3) {
            if (((FlatButton) c).getStyle() == 2) {
                g.setColor(ButtonPainter.shade(c.getBackground(), .88));
                g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, nsr, nsr);

                g.setColor(translucentHighlight);

                // Highlight lines just inside the side edges, trimmed by the radius at top and
                // bottom; the strip value decides which sides get one.
                if (strip == 1) {
                    g.drawLine(1, radius, 1, h - 1 - radius);
                    g.drawLine(w - 2, radius, w - 2, h - 1 - radius);
                }

                if (strip == 2) {
                    g.drawLine(1, radius, 1, h - 1 - radius);
                    g.drawLine(w - 1, 1, w - 1, h - 2);
                }

                if (strip == 3) {
                    g.drawLine(w - 1, 1, w - 1, h - 2);
                }

                if (strip == 4) {
                    g.drawLine(w - 2, radius, w - 2, h - 1 - radius);
                }
            }

            if (((FlatButton) c).getStyle() == 3) {

                g2.setColor(ButtonPainter.shade(c.getBackground(), .87));
                g2.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, nsr, nsr);

                Shape clip = g2.getClip();
                // Clips to the lower half so the second outline, drawn with a different shade
                // factor, replaces only the bottom half of the first.
                g2.clipRect(r.x, r.y + (r.height / 2), r.width, r.height / 2);

                g2.setColor(ButtonPainter.shade(c.getBackground(), .82));
                g2.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, nsr, nsr);

                g2.setClip(clip);

                // No bottom line while rolled over (and not pressed and dragged away) or selected;
                // otherwise a line two rows above the bottom, with ends set by the strip value.
                if (model.isRollover() && (!model.isPressed() || model.isArmed()) || model.isSelected()) {
                } else {
                    if (strip == 1) {
                        g.setColor(ButtonPainter.shade(c.getBackground(), .87));
                        g.drawLine(radius, h - 2, w - 1 - radius, h - 2);
                    }

                    if (strip == 2) {
                        g.setColor(ButtonPainter.shade(c.getBackground(), .87));
                        g.drawLine(radius, h - 2, w - 1, h - 2);
                    }

                    if (strip == 3) {
                        g.setColor(ButtonPainter.shade(c.getBackground(), .87));
                        g.drawLine(0, h - 2, w - 1, h - 2);
                    }

                    if (strip == 4) {
                        g.setColor(ButtonPainter.shade(c.getBackground(), .87));
                        g.drawLine(0, h - 2, w - 1 - radius, h - 2);
                    }
                }

                // Strip values other than 1 and 4, including 0, get a faint shadow on the right
                // edge.
                if (strip != 1 && strip != 4) {
                    g.setColor(translucentShadow);
                    g.drawLine(w - 1, 1, w - 1, h - 2);
                }
            }
        } else {

            // Idle state: only selected buttons get an outline.
            if (!(model.isRollover() && (!model.isPressed() || model.isArmed()))) {
                if (model.isSelected()) {
                    g.setColor(ButtonPainter.selectionColor);
                    g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, nsr, nsr);
                }
            } else {
                Color c1 = g.getColor();
                // Shifts to the border's origin for the rollover outline, then shifts back and
                // restores the previous colour.
                g.translate(x, y);
                if (isPressed || model.isSelected()) {
                    g.setColor(shadowColor);
                    g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, nsr, nsr);
                } else {
                    g.setColor(lightHighlight);
                    g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, nsr, nsr);
                }
                g.translate(-x, -y);
                g.setColor(c1);
            }
        }

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAHint);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRHHint);
    }


}
