package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icon looked up from the UIManager by size, optionally painted at half scale.
 */
public class ScalableIcon implements Icon {
    private static final String[] iconKeys = new String[] {
        decode(""),
        decode(""),
        decode("")
    };

    /** Reverses the XOR encoding of a string constant. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:  key = 75; break;
            case 1:  key = 98; break;
            case 2:  key = 79; break;
            case 3:  key = 1; break;
            default: key = 87; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /** The tiny icon.  See {@link #setSize}. */
    public static final int SIZE_TINY = 0;

    /** The small icon.  See {@link #setSize}. */
    public static final int SIZE_SMALL = 1;
    
    /** The medium icon.  See {@link #setSize}. */
    public static final int SIZE_MEDIUM = 2;
    
    /** The large icon.  See {@link #setSize}. */
    public static final int SIZE_LARGE = 3;

    /** The size of the icon.  See {@link #setSize}. */
    protected int size = SIZE_LARGE;

    /** True if the icon is to be painted at half the size of the original icon. */
    protected boolean half = false;

    /** The cached icon for the size in use. */
    protected Icon icon;

    /**
     * Constructs a new icon.
     *
     * @param size       the size of the icon, standard constants
     * @param half       if true, paint at half size
     */
    public ScalableIcon(int size, boolean half) {
        this.size = size;
        this.half = half;
    }

    /**
     * Constructs a new icon.
     *
     * @param size the size of the icon, standard constants
     */
    public ScalableIcon(int size) {
        this.size = size;
    }

    /** @return the created icon for the given size */
    protected Icon createIcon(int size) {
        Icon _icon = null;
        switch (size) {
        case SIZE_SMALL:  _icon = UIManager.getIcon(iconKeys[0]); break;
        case SIZE_MEDIUM: _icon = UIManager.getIcon(iconKeys[1]); break;
        default:          _icon = UIManager.getIcon(iconKeys[2]); break;
        }

        return _icon;
    }

    /** @return the size of the icon, see {@link #setSize}. */
    public int getSize() {
        return size;
    }

    /**
     * Sets the size of the icon.  The argument must be one of
     * the constants defined in this class.
     */
    public void setSize(int size) {
        if (this.size != size) {
            this.size = size;
            icon = null;
        }
    }

    /** @return true if rendering at half size */
    public boolean isHalf() {
        return half;
    }
    
    /** Sets the half size flag. */
    public void setHalf(boolean half) {
        this.half = half;
    }

    /** @return the cached icon, created on first use */
    public Icon getIcon() {
        if (icon == null)
            icon = createIcon(getSize());
        return icon;
    }

    /** @return the icon height */
    public int getIconHeight() {
        int h = getIcon().getIconHeight();
        return (isHalf()) ? (h / 2) : h;
    }

    /** @return the icon width */
    public int getIconWidth() {
        int w = getIcon().getIconWidth();
        return  (isHalf()) ? (w / 2) : w;
    }

    /** Paints the icon */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Icon icon = getIcon();
        if (icon == null)
            return;

        if (!isHalf()) {
            icon.paintIcon(c, g, x, y);
            return;
        }

        // Half
        if (g instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) g;
            Object oldAntialiasHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            Object oldRenderingHint = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.scale(0.5, 0.5);
            icon.paintIcon(c, g, x * 2, y * 2);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasHint);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingHint);
            g2d.scale(2.0, 2.0);
        }
    }
}
