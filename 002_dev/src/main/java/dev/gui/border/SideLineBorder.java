package dev.gui.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

/**
 * Custom border with individually modifiable side lines. By default, all lines
 * are active.
 */
public class SideLineBorder extends AbstractBorder
{
    /* Members */
    protected boolean drawTop = true;
    protected boolean drawRight = true;
    protected boolean drawBottom = true;
    protected boolean drawLeft = true;
    protected Color color = Color.black;
    protected Stroke stroke;

    /* Constants */
    public static final BasicStroke DASH_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 1.0f, new float[] { 1.0f, 1.0f }, 0.0f);

    /**
     * Default Constructor
     */
    public SideLineBorder()
    {
    }

    /**
     * Constructor
     * @param color color for lines to draw
     */
    public SideLineBorder(Color color)
    {
        this.color = color;
    }

    /**
     * Constructor for individual modifiying the drawing of side lines
     * @param drawTop draw top line when <code>true</code>
     * @param drawRight draw right line when <code>true</code>
     * @param drawBottom draw bottom line when <code>true</code>
     * @param drawLeft draw left line when <code>true</code>
     */
    public SideLineBorder(boolean drawTop, boolean drawRight, boolean drawBottom, boolean drawLeft)
    {
        this.drawTop = drawTop;
        this.drawRight = drawRight;
        this.drawBottom = drawBottom;
        this.drawLeft = drawLeft;
    }

    /**
     * Constructor for individual modifiying the drawing of side lines
     * @param drawTop draw top line when <code>true</code>
     * @param drawRight draw right line when <code>true</code>
     * @param drawBottom draw bottom line when <code>true</code>
     * @param drawLeft draw left line when <code>true</code>
     * @param color color for lines to draw
     */
    public SideLineBorder(boolean drawTop, boolean drawRight, boolean drawBottom, boolean drawLeft, Color color)
    {
        this(drawTop, drawRight, drawBottom, drawLeft);
        this.color = color;
    }

    /**
     * @return {@link Stroke} cached for drawing lines
     */
    public Stroke getStroke()
    {
        return stroke;
    }

    /**
     * Sets the {@link Stroke} to use for drawing the lines. <p>
     * If no {@link Stroke} is set (default) the current stroke of the graphics is used.
     * 
     * @param stroke to use for drawing
     */
    public void setStroke(Stroke stroke)
    {
        this.stroke = stroke;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(x, y);
        g2d.setColor(color);

        int w = width;
        int h = height;

        Stroke temp = g2d.getStroke();
        if (stroke != null)
            g2d.setStroke(stroke);
        if (drawTop)
            g2d.drawLine(0, 0, w, 0);
        if (drawRight)
            g2d.drawLine(w - 1, 0, w - 1, h);
        if (drawBottom)
            g2d.drawLine(0, h - 1, w, h - 1);
        if (drawLeft)
            g2d.drawLine(0, 0, 0, h);
        if (temp != null)
            g2d.setStroke(temp);

        g2d.translate(-x, -y);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        Insets insets = new Insets(0, 0, 0, 0);

        insets.top = drawTop ? 1 : 0;
        insets.right = drawRight ? 1 : 0;
        insets.bottom = drawBottom ? 1 : 0;
        insets.left = drawLeft ? 1 : 0;

        return insets;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets)
    {
        insets.top = drawTop ? 1 : 0;
        insets.right = drawRight ? 1 : 0;
        insets.bottom = drawBottom ? 1 : 0;
        insets.left = drawLeft ? 1 : 0;

        return insets;
    }

    @Override
    public boolean isBorderOpaque()
    {
        return true;
    }

    /**
     * @return line color
     */
    public Color getColor()
    {
        return color;
    }

    /**
     * Sets line color
     * @param color
     */
    public void setColor(Color color)
    {
        this.color = color;
    }
}
