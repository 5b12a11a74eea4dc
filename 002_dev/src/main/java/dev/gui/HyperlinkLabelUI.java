/*
 * Paints a label the usual way and then, while the pointer is over a HyperlinkLabel that has text,
 * draws an underline beneath the text in the link's hyperlink colour. The underline's position
 * comes from BasicLabelUI's own layoutCL, so it follows the label's alignment, icon and insets.
 */
package dev.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class HyperlinkLabelUI extends BasicLabelUI
{
	public static final int UNDERLINE_GAP = 2;
	
	/**
	 * These insets and rectangles are static, and each paint call overwrites them, so their values
	 * hold only within a single paint call.
	 */
	private static Insets insets;
	private static Rectangle labelBounds = null;
	private static Rectangle iconBounds = null;
	private static Rectangle textBounds = null;
	
	private final static String clientKey = decode("");
	
	static
	{
		insets = new Insets(0, 0, 0, 0);
		labelBounds = new Rectangle();
		iconBounds = new Rectangle();
		textBounds = new Rectangle();
	}

	/** Reverses the XOR encoding of a string constant. */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 116; break;
				case 1: key = 56; break;
				case 2: key = 106; break;
				case 3: key = 55; break;
				default: key = 90; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	public void paint(Graphics g, JComponent c)
	{
		super.paint(g, c);
		HyperlinkLabel link = (HyperlinkLabel) c;
		
		String text = link.getText();
		if (!link.isMouseIn() || text == null)
			return;

		// Any non-null value under this client property turns the underline off for this
		// component, even while the mouse is in.
		Object lu = c.getClientProperty(clientKey);
		if (lu != null)
			return;

		Icon icon = (c.isEnabled()) ? link.getIcon() : link.getDisabledIcon();
		FontMetrics fm = g.getFontMetrics();
		insets = c.getInsets(insets);

		labelBounds.x = insets.left;
		labelBounds.y = insets.top;
		labelBounds.width = c.getWidth() - (insets.left + insets.right);
		labelBounds.height = c.getHeight() - (insets.top + insets.bottom);

		// The icon and text rectangles are zeroed before layoutCL, which fills them in from
		// labelBounds.
		iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
		textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

		layoutCL(link, fm, text, icon, labelBounds, iconBounds, textBounds);

		int x = textBounds.x;
		// The baseline is the top of the text plus the font ascent, and the line is drawn
		// UNDERLINE_GAP pixels below it. For example, text at y=3 with an ascent of 12 puts the
		// line at y=17.
		int y = textBounds.y + fm.getAscent();

		g.setColor(link.getHyperlinkColor());
		g.drawLine(x, y+UNDERLINE_GAP, x+textBounds.width, y+UNDERLINE_GAP);
	}
}
