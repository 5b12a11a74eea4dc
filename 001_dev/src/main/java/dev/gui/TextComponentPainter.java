package dev.gui;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The <code>TextComponentPainter</code> class provides basic functionality for
 * <code>String</code> text component painting.
 */
public class TextComponentPainter extends ComponentBase
{
	/**
	 * The <code>String</code> to be painted by this <code>TextComponentPainter</code>.
	 */
	protected String fText;

	/**
	 * The color to be used for painting. The value of this field can be null.
	 */
	protected Color	fColor;

	/**
	 * Returns the <code>String</code> text to be painted by this
	 * <code>TextComponentPainter</code>.
	 *
	 * @return	the <code>String</code> text to be painted by this
	 * 			<code>TextComponentPainter</code>
	 */
	public String getText()
	{
		return fText;
	}

	/**
	 * Sets the text to be painted by this <code>TextComponentPainter</code>
	 *
	 * @param aText the text to be painted by this <code>TextComponentPainter</code>
	 */
	public void setText(String aText)
	{
		fText = aText;
	}


	/**
	 * Constructs this <code>TextComponentPainter</code> without text.
	 */
	public TextComponentPainter()
	{
	}

	/**
	 * Constructs this <code>TextComponentPainter</code> with the
	 * specified <code>text</code> and the default alignment.
	 *
	 * @param aText the text to be painted by this <code>TextComponentPainter</code>
	 *
	 * @see #setAlignment(int)
	 */
	public TextComponentPainter(String aText)
	{
		this(aText, 16);
	}

	/**
	 * Constructs this <code>TextComponentPainter</code> with the
	 * specified <code>text</code> and <code>alignment</code>.
	 *
	 * @param aText the text to be painted by this <code>TextComponentPainter</code>
	 * @param aAlignment the specified alignment
	 *
	 * @see #setAlignment(int)
	 */
	public TextComponentPainter(String aText, int aAlignment)
	{
		super(0, 0, aAlignment, true);

		fText = aText;
	}

	/**
	 * Return the height of the bounds necessary to paint this
	 * <code>TextComponentPainter</code>.
	 *
	 * @param g the <code>Graphics</code> object. This object can be used to get font measurements to calculate size.
	 * @param c the target <code>Component</code> to which this
	 *        <code>TextComponentPainter</code> will be applied.
	 *
	 * @return the height of the bounds necessary to paint this
	 * <code>TextComponentPainter</code>
	 */
	public int getHeight(Graphics g, Component c)
	{
		int result = 0;
		String text = getText();

		if (!StringUtils.noValue(text)) {
			result = g.getFontMetrics(getFont(c)).getHeight();
		}

		return result;
	}

	/**
	 * Retuns the font to be used for painting. The base class implementation
	 * returns <code>aComponent.getFont()</code>.
	 *
	 *	@param	aComponent the Component for which font information is needed
	 *
	 *	@return the font to be used for painting.
	 */
	protected Font getFont(Component aComponent)
	{
		return aComponent.getFont();
	}

	/**
	 * Return the width of the bounds necessary to paint this
	 * <code>TextComponentPainter</code>.
	 *
	 * @param g the <code>Graphics</code> object. This object can be used to get font measurements to calculate size.
	 * @param c the target <code>Component</code> to which this
	 *        <code>TextComponentPainter</code> will be applied.
	 *
	 * @return the width of the bounds necessary to paint this
	 * <code>TextComponentPainter</code>
	 */
	public int getWidth(Graphics g, Component c)
	{
		int result = 0;
		String text = getText();

		if(!StringUtils.noValue(text)) {
			result = g.getFontMetrics(getFont(c)).charsWidth(text.toCharArray(), 0, text.length());
		}

		return result;
	}

	/**
	 * Returns the color to be used for painting. This value can be null.
	 *
	 * @return the color to be used for painting.
	 */
	public Color getColor()
	{
		return fColor;
	}

	/**
	 * Sets the color to be used for painting. The value of this field can be null.
	 *
	 * @param aColor		the color to be used for painting.
	 */
	public void setColor(Color aColor)
	{
		fColor = aColor;
	}

	/**
	 * Paints this <code>TextComponentPainter</code> for the specified component
	 * with the specified graphics context.
	 *
	 * @param g the <code>Graphics</code> object
	 * @param c the target <code>Component</code> to which this
	 *        <code>TextComponentPainter</code> will be applied
	 */
	protected void paintOutline(Graphics g, Component c)
	{
		if (fColor != null) {
			g.setColor(fColor);
		}
		if (!StringUtils.noValue(getText())) {
			g.drawString(getText(), 0, g.getFontMetrics(g.getFont()).getAscent() );
		}
	}
}
