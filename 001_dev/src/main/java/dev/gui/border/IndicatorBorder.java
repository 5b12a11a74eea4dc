package dev.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * A border that draws an indicator string at the right side of the JComponent into which it is installed.
 */

public class IndicatorBorder extends AbstractBorder {
    /**
     * Creates a new IndicatorBorder
     *
     * @param aIndicator the indicator string to draw.
     */

    public IndicatorBorder (final String aIndicator) {
        fIndicator = aIndicator;
    }


    /**
     * Keeps the default indicator "*" and the default red color.
     */
    public IndicatorBorder () {
    }

    /**
     * Returns the color that is used to draw the indicator string.
     *
     * @return the color that is used to draw the indicator string.
     */

    public Color getColor () {
        return fColor;
    }

    /**
     * Sets the color that is used to draw the indicator string.
     *
     * @param aColor the color that is used to draw the indicator string.
     */

    public void setColor (final Color aColor) {
        fColor = aColor;
    }


    public void paintBorder (final Component c, final Graphics g, final int x, final int y,
                             final int width, final int height) {
        // A null indicator draws nothing; getBorderInsets then still reserves 2 * H_GAP = 4 pixels
        // on the right.
        if (fIndicator == null)
            return;

        final Dimension size = getIndicatorSize(c);
        final Color savColor = g.getColor();
        final Font savFont = g.getFont();

        /* Clear the indicator area with the parent's background. */

        if (c.getParent() != null) {
            g.setColor(c.getParent().getBackground());

            // Fills exactly the right inset, so the strip reserved for the indicator is the only
            // area this border paints.
            final int w = getBorderInsets(c).right;
            g.fillRect(x + width - w, y, w, height);
        }

        // A disabled component always draws in controlShadow, whatever color was set.
        g.setColor(c.isEnabled() ? fColor : SystemColor.controlShadow);
        g.setFont(c.getFont());
        // The baseline sits half the spare height above the bottom: with a height of 24 and a text
        // height of 16 it lands at y + 20.
        g.drawString(fIndicator, x + width - H_GAP - size.width,
                y + height - ((height - size.height) / 2));
        // Restores the shared Graphics so later painting keeps its own color and font.
        g.setColor(savColor);
        g.setFont(savFont);
    }

    /**
     * Returns the indicator string.
     *
     * @return the indicator string.
     */

    public String getIndicator () {
        return fIndicator;
    }

    /**
     * Sets the indicator string.
     *
     * @param aIndicator the indicator string.
     */

    public void setIndicator (final String aIndicator) {
        fIndicator = aIndicator;
    }

    /**
     * Returns an Insets object which contains the space that this border will need in order to draw its
     * rendering within the JComponent.
     *
     * @param c the component for which this border insets value applies.
     * @return an Insets object which contains the space that this border will need in order to draw its
     *         rendering within the JComponent.
     */

    public Insets getBorderInsets (final Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    /**
     * Reinitializes an Insets object with the space that this border will need in order to draw its
     * rendering within the JComponent.
     *
     * @param c      the component for which this border insets value applies.
     * @param insets an Insets object that is reinitialized to with the space that this border will
     *               need in order to draw its rendering within the JComponent.
     * @return the re-initialized insets object.
     */

    public Insets getBorderInsets (final Component c, final Insets insets) {
        insets.bottom = 0;
        insets.top = 0;
        insets.left = 0;
        final Dimension size = getIndicatorSize(c);
        // The right inset is the text width plus a gap on each side, e.g. a 7-pixel "*" gives 11.
        insets.right = size.width + (H_GAP * 2);

        return insets;
    }

    /**
     * Returns whether or not the border is opaque.
     *
     * @return whether or not the border is opaque.
     */

    public boolean isBorderOpaque () {
        return false;
    }

    /**
     * Measured with the component's current font on every call, so a font change affects both
     * painting and insets.
     */
    protected Dimension getIndicatorSize (final Component c) {
        final FontMetrics fm = getFontMetrics(c);
        return (fIndicator != null)
                ? new Dimension(fm.charsWidth(fIndicator.toCharArray(), 0, fIndicator.length()),
                fm.getHeight())
                : new Dimension();
    }

    protected FontMetrics getFontMetrics (final Component c) {
        return c.getFontMetrics(c.getFont());
    }

    protected String fIndicator = "*";
    protected Color fColor = Color.red;
    protected static final int H_GAP = 2;

    /**
     * Implementing UIResource marks the border as installed by the look and feel, so Swing may
     * replace it when the UI is updated.
     */
    public static class CompoundBorder extends javax.swing.border.CompoundBorder implements UIResource {
        public CompoundBorder () {
        }

        public CompoundBorder (final Border anOutsideBorder, final Border anInsideBorder) {
            super(anOutsideBorder, anInsideBorder);
        }
    }
}
