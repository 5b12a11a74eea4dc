/*
 * Holds optional style and size overrides for a component's font. Each setter stores a new value
 * only when it differs and then calls the component's updateUI. adjust derives the resulting font
 * from a base font.
 */
package dev.gui;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.plaf.FontUIResource;

public class FontAdjuster
{
	protected JComponent component;
	protected float fontSize = 0.0f;
	/**
	 * UNSET keeps the base font's style; likewise fontSize 0 and sizeDelta 0 mean no change.
	 */
	protected int fontStyle = UNSET;
	protected int sizeDelta = 0;
	
	public static final int UNSET = -1;
	
	public FontAdjuster(JComponent comp)
	{
		this.component = comp;
	}
	
	public Font adjust(Font font)
	{
		if ((fontStyle == UNSET) && (fontSize == 0.0f) && (sizeDelta == 0))
			return font; // no adjustments being made
		
		int style = (fontStyle != UNSET) ? fontStyle : font.getStyle();
		// Example: a 12pt font with sizeDelta 2 and fontSize 18 becomes 14pt, because the delta
		// wins.
		float size = font.getSize();
		
		// a size delta takes precedence over an absolute size
		if (sizeDelta != 0)
			size += sizeDelta;
		else if (fontSize != 0.0f)
			size = fontSize;
		
		// FontUIResource marks the font as a UIResource, so look-and-feel code treats it as a
		// default rather than an application-set font.
		return new FontUIResource(font.deriveFont(style, size));
	}
	
	public int getStyle()
	{
		return fontStyle;
	}
	
	public void setStyle(int value)
	{
		if (fontStyle != value)
		{
			fontStyle = value;
			component.updateUI();
		}
	}
	
	public int getSizeDelta()
	{
		return sizeDelta;
	}
	
	public void setSizeDelta(int value)
	{
		if (sizeDelta != value)
		{
			sizeDelta = value;
			component.updateUI();
		}
	}
	
	public float getFontSize()
	{
		return fontSize;
	}
	
	public void setFontSize(float value)
	{
		if (fontSize != value)
		{
			fontSize = value;
			component.updateUI();
		}
	}
}
