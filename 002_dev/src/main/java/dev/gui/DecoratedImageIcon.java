package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import dev.BitFlags;

/**
 * Extends the default ImageIcon class by adding decoration and alignment support
 */
public class DecoratedImageIcon extends ImageIcon
{
    /** Reusable null inset */
    private static Insets NO_INSETS = new Insets(0, 0, 0, 0);

    /** Insets for the icon */
    protected Insets fInsets;

    /** Decoration support for the icon */
    protected Icon fDecoration;

    /** Whether the decoration is painted */
    protected boolean fPaintDecoration;

    /** Alignment mode for the icon */
    protected int fAlignment = ALIGN_CENTER;

    /** Align the decoration to the top of the icon */
    public final static int ALIGN_TOP = 0x01;

    /** Align the decoration to the left of the icon */
    public final static int ALIGN_LEFT = 0x02;

    /** Align the decoration to the bottom of the icon */
    public final static int ALIGN_BOTTOM = 0x04;

    /** Align the decoration to the right of the icon */
    public final static int ALIGN_RIGHT = 0x08;

    /** Center the decoration within the icon */
    public final static int ALIGN_CENTER = 0x10;

    /** Setup default serialization UID */
    static final long serialVersionUID = -3799528268397270031L;

    /**
     * Performs basic initialization
     * 
     * @param image to display
     */
    public DecoratedImageIcon(Image image)
    {
        this(image, null);
    }

    /**
     * Performs basic initialization
     * 
     * @param image to display
     * @param decoration icon decoration
     */
    public DecoratedImageIcon(Image image, Icon decoration)
    {
        super(image);
        fDecoration = decoration;
    }

    /**
     * Performs basic initialization
     * 
     * @param location icon image location
     */
    public DecoratedImageIcon(URL location)
    {
        this(location, null);
    }

    /**
     * Performs basic initialization
     * 
     * @param location icon image location
     * @param decoration icon decoration
     */
    public DecoratedImageIcon(URL location, Icon decoration)
    {
        super(location);
        fDecoration = decoration;
    }

    /**
     * Overrides default paint implementation to display decoration overlay
     * 
     * @param c component to draw onto
     * @param g graphics context
     * @param x x-offset
     * @param y y-offset
     */
    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Start with default image
        super.paintIcon(c, g, x, y);

        if (isPaintDecoration())
        {
            // Now paint decoration
            Point offset = computeDecorationOffset(g, c);
            g.translate(x + offset.x, y + offset.y);
            paintDecoration(c, g);
            g.translate(-x - offset.x, -y - offset.y);
        }
    }

    /**
     * Paints the decoration image on the icon
     * 
     * @param c component being drawn to
     * @param g graphics context
     */
    protected void paintDecoration(Component c, Graphics g)
    {
        if (fDecoration != null)
            fDecoration.paintIcon(c, g, 0, 0);
    }

    /**
     * Computes a decoration width
     * 
     * @return width
     */
    protected int getDecorationWidth()
    {
        return (fDecoration != null) ? fDecoration.getIconWidth() : 0;
    }

    /**
     * Computes a decoration height
     * 
     * @return height
     */
    protected int getDecorationHeight()
    {
        return (fDecoration != null) ? fDecoration.getIconHeight() : 0;
    }

    /**
     * @return Returns the decoration.
     */
    public Icon getDecoration()
    {
        return fDecoration;
    }

    /**
     * @param decoration The decoration to set.
     */
    public void setDecoration(Icon decoration)
    {
        fDecoration = decoration;
    }

    /**
     * @return Returns the paintDecoration.
     */
    public boolean isPaintDecoration()
    {
        return fPaintDecoration;
    }

    /**
     * @param paintDecoration The paintDecoration to set.
     */
    public void setPaintDecoration(boolean paintDecoration)
    {
        fPaintDecoration = paintDecoration;
    }

    /**
     * @return Returns the insets.
     */
    public Insets getInsets()
    {
        return fInsets;
    }

    /**
     * @param insets The insets to set.
     */
    public void setInsets(Insets insets)
    {
        fInsets = insets;
    }

    /**
     * Computes the proper decoration offset to use for the specified decoration.
     * Will respect alignment settings.
     * 
     * @param g graphics context
     * @param c component to draw onto
     * 
     * @return adjust offset
     */
    public Point computeDecorationOffset(Graphics g, Component c)
    {
        Point origin = new Point(0, 0);
        Insets inset = getInsets();
        inset = (inset != null) ? inset : NO_INSETS;

        // Grab values
        int alignment = getAlignment();
        int detailWidth = getDecorationWidth();
        int detailHeight = getDecorationHeight();
        int iconWidth = getIconWidth();
        int iconHeight = getIconHeight();

        // Check for horizontal alignment
        if (BitFlags.hasFlag(alignment, ALIGN_LEFT))
        {
            origin.x = inset.left;
        }
        else if (BitFlags.hasFlag(alignment, ALIGN_RIGHT))
        {
            origin.x = inset.left + iconWidth - detailWidth - 1;
        }
        else
        {
            origin.x = inset.left + (iconWidth - detailWidth) / 2;
        }

        // Check for vertical alignment
        if (BitFlags.hasFlag(alignment, ALIGN_TOP))
        {
            origin.y = inset.top;
        }
        else if (BitFlags.hasFlag(alignment, ALIGN_BOTTOM))
        {
            origin.y = inset.top + iconHeight - detailHeight - 1;
        }
        else
        {
            origin.y = inset.top + (iconHeight - detailHeight) / 2;
        }

        return origin;
    }

    /**
     * @return Returns the alignment.
     */
    public int getAlignment()
    {
        return fAlignment;
    }

    /**
     * @param alignment The alignment to set.
     */
    public void setAlignment(int alignment)
    {
        fAlignment = alignment;
    }
}
