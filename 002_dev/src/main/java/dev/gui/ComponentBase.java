/*
 * Places a fixed-size decoration inside a host AWT component, paints it, and gives it a tooltip.
 * getAlignedPoint works out a top-left point from the alignment bits held in padding, the host's
 * size and, when enabled, its Swing insets. getBounds and paint both build on that point.
 * Subclasses change the size and the drawing by overriding getWidth, getHeight and paintOutline.
 * RuntimeFlags.rightToLeft is read on every layout.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import dev.BitFlags;
import dev.RuntimeFlags;

public class ComponentBase implements Painter, TooltipTextProvider {
    protected int width, height;
    /**
     * Read by getAlignedPoint as ALIGN_* bits, not as a pixel gap. The default 16 is ALIGN_CENTER
     * alone, which sets no edge bit, so the decoration is centred on both axes.
     */
    protected int padding = 16;
    protected boolean insetsEnabled = true;

    public ComponentBase(){

    }
    public ComponentBase(int w, int h) {
        this(w, h, 16);
    }
    public ComponentBase(int w, int h, int padding) {
        this(w, h, padding, true);
    }

    public ComponentBase(int w, int h, int padding, boolean insetsEnabled) {
        this.width = w;
        this.height = h;
        this.padding = padding;
        this.insetsEnabled = insetsEnabled;
    }

    public int getHeight(Graphics g, Component paintedComponent) {
        return height;
    }

    public int getWidth(Graphics g, Component paintedComponent) {
        return width;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isInsetsEnabled() {
        return insetsEnabled;
    }

    public Rectangle getBounds(Graphics g, Component target) {
        Point topLeft = getAlignedPoint(g, target);
        return new Rectangle(topLeft.x, topLeft.y, getWidth(g, target), getHeight(g, target));
    }

    /**
     * Positions the decoration within the host's inner area, which is its size minus the insets.
     * Example: host 200x40, insets 2 on every side, a 16x16 item, align ALIGN_LEFT, rightToLeft 0.
     * The inner area is 196x36, x = 2, and with no vertical bit y = 2 + (36-16)/2 = 12. With
     * ALIGN_RIGHT instead, x = 2 + 196 - 16 - 1 = 181.
     */
    public Point getAlignedPoint(Graphics g, Component paintedComponent) {
        int rightToLeft = RuntimeFlags.rightToLeft;
        final Point topLeft = new Point(0, 0);
        final Insets b = isInsetsEnabled() && paintedComponent instanceof JComponent ? ((JComponent) paintedComponent).getInsets() : EMPTY_INSETS;

        final int align = getPadding();
        final int width  = getWidth(g, paintedComponent);
        final int height = getHeight(g, paintedComponent);

        final int h = paintedComponent.getWidth() - b.left - b.right;
        final int v = paintedComponent.getHeight() - b.top - b.bottom;

        // With rightToLeft 0, a left bit ends horizontal placement at the left edge. With
        // rightToLeft non-zero, every path ends at the centred x, whether the left or right bit is
        // set.
        horizontal:
        {
            if (BitFlags.isSet(align, ALIGN_LEFT)) {
                topLeft.x = b.left;
                if (rightToLeft == 0) {
                    break horizontal;
                }
            }
            if (BitFlags.isSet(align, ALIGN_RIGHT)) {
                topLeft.x = b.left + h - width - 1;
                if (rightToLeft != 0) {
                    topLeft.x = b.left + (h - width) / 2;
                }
            } else {
                topLeft.x = b.left + (h - width) / 2;
            }
        }

        // With rightToLeft 0, the top bit wins over the bottom bit, and having neither centres the
        // item. With rightToLeft non-zero, the top and bottom results are overwritten, so y is
        // always centred.
        if (BitFlags.isSet(align, ALIGN_TOP)) {
            topLeft.y = b.top;
            if (rightToLeft == 0) {
                return topLeft;
            }
        }
        if (BitFlags.isSet(align, ALIGN_BOTTOM)) {
            topLeft.y = b.top + v - height - 1;
            if (rightToLeft == 0) {
                return topLeft;
            }
        }
        topLeft.y = b.top + (v - height) / 2;
        return topLeft;
    }

    @Override
    public void paint(Graphics g, Component paintedComponent) {
        // Moves the origin so paintOutline can draw at 0,0, then moves it back so later painters
        // on the same Graphics keep the original origin.
        Point topLeft = getAlignedPoint(g, paintedComponent);
        g.translate(topLeft.x, topLeft.y);
        paintOutline(g, paintedComponent);
        g.translate(-topLeft.x, -topLeft.y);

    }

    /**
     * drawRect covers width+1 by height+1 pixels, so this outline extends one pixel past the
     * reported size.
     */
    protected void paintOutline(Graphics g, Component paintedComponent) {
        g.setColor(Color.red);
        g.drawRect(0, 0, getWidth(g, paintedComponent), getHeight(g, paintedComponent));
    }

    /**
     * ALIGN_CENTER is not tested in getAlignedPoint; centring comes from the absence of the edge
     * bits.
     */
    public static final int ALIGN_TOP         = 1 << 0;
    public static final int ALIGN_LEFT        = 1 << 1;
    public static final int ALIGN_BOTTOM      = 1 << 2;
    public static final int ALIGN_RIGHT       = 1 << 3;
    public static final int ALIGN_CENTER      = 1 << 4;

    /**
     * The icon resource name for main, built at class load by XORing each character of a constant
     * with a key that repeats every five characters.
     */
    private static final String label;

    static {
        char[] chars = "@E\0378J\010T\023a\027\012RU'TWOT>\013\010".toCharArray();

        for (int offset = 0; offset < chars.length; offset++) {
            int temp;
            int index = offset % 5;
            if (index == 0) temp = 111;
            else      if (index == 1) temp = 33;
            else      if (index == 2) temp = 122;
            else      if (index == 3) temp = 78;
            else temp = 101;

            chars[offset] = (char) (chars[offset] ^ temp);
        }
        label = new String(chars).intern();
    }
    private static Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

    protected String text;

    public static void main(String[] args) {
        final JTextFieldEx editor = new JTextFieldEx();
        editor.setPreferredWidth(150);
        IconComponent iconComp = new IconComponent(IconLoader.loadIcon(label), ALIGN_LEFT);
        editor.addPainter(iconComp);
        OkCancelHelpDialog.executeModal(null, "", editor);
        System.exit(0);
    }

    public String getTooltipText() {
        return text;
    }

    public void setTooltipText(String text) {
        this.text = text;
    }

    /**
     * Returns text only when the mouse point lies inside getBounds, measured against the component
     * that received the event; otherwise returns null.
     */
    public String getTooltipText(MouseEvent e) {
        String tip = null;
        String text = getTooltipText();
        if (text != null && getBounds(e.getComponent().getGraphics(), e.getComponent()).contains(e.getPoint()))
            tip = text;
        return tip;
    }

}
