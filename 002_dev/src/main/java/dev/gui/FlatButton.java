package dev.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

import dev.gui.actions.ActionBinding;

/**
 * Implements a usability improved button
 */
public class FlatButton extends JButton implements MouseListener
{
    /** Default button height */
    public final static int DEFAULT_HEIGHT = 26;

    /** Simple button sizing */
    public final static int BUTTON_SIZE = 26;

    /** Fixed width for button. */
    protected int fFixedWidth = -1;

    /** Fixed height for button. */
    protected int fFixedHeight = DEFAULT_HEIGHT;

    /** Support for actions */
    protected ActionBinding fActionSupport = new ActionBinding(this);

    /** Button style */
    public final static int STYLE_FILLED = 1;

    /** Button style */
    public final static int STYLE_OUTLINED = 2;

    /** Button style */
    public final static int STYLE_FLAT = 3;

    /** Style of button */
    protected int fStyle = STYLE_FILLED;

    /** Corners of generated rectangle */
    protected int fRadius = 3;

    /** Default shape for coloring */
    public final static int STRIP_DEFAULT = 1;

    /** Left hand portion of diamond shape */
    public final static int STRIP_START = 2;

    /** All but the ends so normal rounding at edge */
    public final static int STRIP_CENTER = 3;

    /** Right hand portion of diamond shape */
    public final static int STRIP_END = 4;

    /** Strip position */
    protected int fStrip = STRIP_DEFAULT;

    /** Retain this components minimum size */
    protected boolean fRetainMinimumSize = true;

    /** Shared border instance */
    protected static Border sharedBorder = new FlatButtonBorder(ColorUtils.SHADOW_TOP, ColorUtils.SHADOW_BOTTOM, ColorUtils.HIGHLIGHT_TOP, ColorUtils.HIGHLIGHT_BOTTOM);

    /** Setup default serialization UID */
    static final long serialVersionUID = 6434874530072582869L;

    /** Encoded action value key that allows text and mnemonic changes */
    private final static String ACTION_VALUE_KEY;
    static
    {
        char[] chars = "".toCharArray();
        for (int ix = 0; ix < chars.length; ix++)
        {
            int key;
            switch (ix % 5)
            {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[ix] = (char) (chars[ix] ^ key);
        }
        ACTION_VALUE_KEY = new String(chars).intern();
    }

    /**
     * Initializes the button and sets up defaults.
     * 
     * @param icon button icon
     */
    public FlatButton(Icon icon)
    {
        super(icon);
        addMouseListener(this);
        updateUI();
    }

    /**
     * Initializes the button and sets up defaults.
     */
    public FlatButton()
    {
        this(null);
    }

    /**
     * @return Returns the style.
     */
    public int getStyle()
    {
        return fStyle;
    }

    /**
     * @param style The style to set.
     */
    public void setStyle(int style)
    {
        if (fStyle != style)
        {
            fStyle = style;
            repaint();
        }
    }

    /**
     * @return Returns the radius.
     */
    public int getRadius()
    {
        return fRadius;
    }

    /**
     * @param radius The radius to set.
     */
    public void setRadius(int radius)
    {
        if (fRadius != radius)
        {
            fRadius = radius;
            repaint();
        }
    }

    /**
     * @return Returns the strip.
     */
    public int getStrip()
    {
        return fStrip;
    }

    /**
     * @param strip The strip to set.
     */
    public void setStrip(int strip)
    {
        if (fStrip != strip)
        {
            fStrip = strip;
            repaint();
        }
    }

    /**
     * Overrides default implementation to provide anti-aliasing
     * 
     * @param g graphics to use
     */
    @Override
    protected void paintComponent(Graphics graphics)
    {
        boolean ignoreElse = false;
        Graphics2D g2d = (Graphics2D) graphics;

        // Turn on anti-aliasing during painting
        Object antialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object antialiasing = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // Grab style
        int style = getStyle();

        // Setup bounds
        Rectangle bounds = getBounds();
        bounds.x = bounds.y = 0;
        bounds.height -= 1;
        bounds.width -= 1;

        // Compute the arc to use
        int arc = 2 * fRadius;

        // Adjust bounds for the strip
        adjustBoundsForStrip(bounds);

        if (getModel().isPressed() && getModel().isArmed())
        {
            if (style == STYLE_FILLED)
            {
                g2d.setPaint(ColorUtils.createGradient(ColorUtils.PRESSED, getSize()));
                graphics.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
            }
            if (style == STYLE_OUTLINED)
            {
                ColorUtils.paintFill(g2d, ColorUtils.PRESSED, bounds, fRadius);
            }
            if (style == STYLE_FLAT)
            {
                ColorUtils.paintBorder(g2d, ColorUtils.PRESSED, bounds, fRadius);
            }
            ignoreElse = true;
        }

        if (ignoreElse == false && getModel().isRollover())
        {
            if (style == STYLE_FILLED)
            {
                g2d.setPaint(ColorUtils.createGradient(ColorUtils.ROLLOVER, getSize()));
                graphics.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
            }
            if (style == STYLE_OUTLINED)
            {
                ColorUtils.paintFill(g2d, ColorUtils.ROLLOVER, bounds, fRadius);
            }
            if (style == STYLE_FLAT)
            {
                ColorUtils.paintBorder(g2d, ColorUtils.ROLLOVER, bounds, fRadius);
            }
            ignoreElse = true;
        }

        if (ignoreElse == false && getModel().isSelected())
        {
            if (style == STYLE_FILLED)
            {
                g2d.setPaint(ColorUtils.createGradient(ColorUtils.SELECTED, getSize()));
                graphics.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
            }
            if (style == STYLE_OUTLINED)
            {
                ColorUtils.paintFill(g2d, ColorUtils.SELECTED, bounds, fRadius);
            }
            if (style == STYLE_FLAT)
            {
                ColorUtils.paintBorder(g2d, ColorUtils.SELECTED, bounds, fRadius);
            }
            ignoreElse = true;
        }

        // Draw fill for outlined button style if active
        if (ignoreElse == false && style == STYLE_OUTLINED)
        {
            ColorUtils.paintFill(g2d, ColorUtils.tint(getBackground(), 0.95), bounds, fRadius);
            ignoreElse = true;
        }

        // Draw outline for flat button style if active
        if (ignoreElse == false && style == STYLE_FLAT)
        {
            ColorUtils.paintBorder(g2d, ColorUtils.shade(getBackground(), 0.99), bounds, fRadius);
        }

        // Restore rendering hints
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, antialiasing);

        // Render remaining components
        super.paintComponent(graphics);
    }

    /**
     * Adjusts rectangle bounds for the specified strip.
     * 
     * @param bounds to adjust
     */
    protected void adjustBoundsForStrip(Rectangle bounds)
    {
        switch (getStrip())
        {
            case STRIP_START:
                bounds.width += fRadius;
                break;

            case STRIP_CENTER:
                // Extend past both ends so only the middle is rounded off
                bounds.x -= fRadius;
                bounds.width += 2 * fRadius;
                break;

            case STRIP_END:
                bounds.x -= fRadius;
                bounds.width += fRadius;
                break;

            default:
                break;
        }
    }

    /**
     * Overrides default get/set size logic to fix height of button.
     * 
     * @see javax.swing.JComponent#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension preferred = super.getPreferredSize();
        if (fFixedHeight > -1)
            preferred.height = fFixedHeight;
        if (fFixedWidth > -1)
            preferred.width = fFixedWidth;
        else
            preferred.width = Math.max(preferred.width, preferred.height);

        return preferred;
    }

    /**
     * @return Returns the retainMinimumSize.
     */
    public boolean isRetainMinimumSize()
    {
        return fRetainMinimumSize;
    }

    /**
     * @param retainMinimumSize The retainMinimumSize to set.
     */
    public void setRetainMinimumSize(boolean retainMinimumSize)
    {
        fRetainMinimumSize = retainMinimumSize;
    }

    /**
     * Uses the preferred size as minimum size unless the minimum size is retained
     * 
     * @return minimum size
     */
    @Override
    public Dimension getMinimumSize()
    {
        return isRetainMinimumSize() ? super.getMinimumSize() : getPreferredSize();
    }

    /**
     * Overrides default logic to set a shared flat look
     * 
     * @see javax.swing.AbstractButton#updateUI()
     */
    @Override
    public void updateUI()
    {
        super.updateUI();

        // Configure a flat look
        configureFlatLook();

        // Assign the shared border instance
        setBorder(sharedBorder);
    }

    /**
     * Overrides default border with a shared flat border
     * 
     * @see javax.swing.JComponent#setBorder(javax.swing.border.Border)
     */
    @Override
    public void setBorder(Border border)
    {
        super.setBorder(sharedBorder);
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.AbstractButton#setAction(javax.swing.Action)
     */
    @Override
    public void setAction(Action a)
    {
        // Update the action support with the new and the old action
        fActionSupport.update(a, getAction());

        // Assign the action
        super.setAction(a);
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.AbstractButton#setText(java.lang.String)
     */
    @Override
    public void setText(String text)
    {
        Action action = getAction();
        if (action == null || action.getValue(ACTION_VALUE_KEY) != null)
        {
            super.setText(text);
        }
    }

    /**
     * (overridden method)
     * 
     * @see javax.swing.AbstractButton#setMnemonic(int)
     */
    @Override
    public void setMnemonic(int mnemonic)
    {
        Action action = getAction();
        if (action == null || action.getValue(ACTION_VALUE_KEY) != null)
        {
            super.setMnemonic(mnemonic);
        }
    }

    /**
     * Configures the flat look of the button
     */
    protected void configureFlatLook()
    {
        // Ensure the button is set to flat styling
        setContentAreaFilled(false);
        setDefaultCapable(false);
        setFocusPainted(false);
        setRequestFocusEnabled(false);
        setFocusable(false);
        setRolloverEnabled(true);
    }

    /**
     * This is called when a button is no longer used.
     * 
     * @see javax.swing.JComponent#removeNotify()
     */
    @Override
    public void removeNotify()
    {
        super.removeNotify();
        mouseExited(null);
        getModel().setRollover(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
        setHovered(false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e)
    {
        setHovered(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e)
    {
        setHovered(false);
    }

    /**
     * This is here to be overridden so sub-classes can do their own treat-
     * ments.
     * 
     * @param isHovered whether the mouse is over the button
     */
    public void setHovered(boolean isHovered)
    {
    }

    /**
     * @return Returns the fixedHeight.
     */
    public int getFixedHeight()
    {
        return fFixedHeight;
    }

    /**
     * @param fixedHeight The fixedHeight to set.
     */
    public void setFixedHeight(int fixedHeight)
    {
        fFixedHeight = fixedHeight;
    }

    /**
     * @return Returns the fixedWidth.
     */
    public int getFixedWidth()
    {
        return fFixedWidth;
    }

    /**
     * @param fixedWidth The fixedWidth to set.
     */
    public void setFixedWidth(int fixedWidth)
    {
        fFixedWidth = fixedWidth;
    }
}
