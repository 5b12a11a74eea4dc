/*
 * Draws multi-line text along a 45-degree diagonal band over a tinted gradient strip, sized as a
 * square. getPreferredSize measures the lines, stores the padded text block in textSize and
 * derives the square's side from it. paintComponent calls getPreferredSize first so textSize
 * matches the current text and font, then rotates the graphics and paints. setText splits the text
 * into lines that both methods read.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class RotatedLabel extends JComponent
{
	public static final Dimension defaultSize = new Dimension(96, 96);
	
	/**
	 * Padded width and height of the text block, rewritten on every getPreferredSize call.
	 */
	Dimension textSize;
	public static final int lineSpacing = 4;
	public static final int padding = 4;
	
	protected String[] lines;
	protected String text;
	
	public RotatedLabel()
	{
		setForeground(Color.WHITE);
		setBackground(Color.RED);
	}
	
	public RotatedLabel(String text)
	{
		this();
		setText(text);
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		/*
		 *   +------+
		 *  /   TEXT\
		 * / XT EXT  \
		 * -----------
		 */
		
		int size = 0;
		textSize = new Dimension();
		if (lines != null)
		{
			Font font = getFont();
			FontRenderContext frc = getFontMetrics(font).getFontRenderContext();
			
			for (int i = 0; i < lines.length; i++)
			{
				Rectangle2D dims = font.getStringBounds(lines[i], frc);
				
				// Heights add up and width takes the widest line; spacing goes only between lines,
				// so n lines get n-1 gaps.
				textSize.height += dims.getHeight();
				textSize.width = Math.max(textSize.width, (int)dims.getWidth());
				
				if (i > 0)
					textSize.height += lineSpacing;
			}
			
			textSize.height += padding * 2;
			textSize.width += padding * 2;
		}
		
		if (lines != null)
		{
			// For a block of 20 by 100, hyp is sqrt(800) = 28 and base is sqrt(5000) = 70, giving
			// a side of 98.
			int hyp = (int)Math.sqrt(2 * textSize.height * textSize.height);
			int base = (int)Math.sqrt((textSize.width*textSize.width) / 2);
			size = base + hyp;
		}
		return new Dimension(size, size);
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setText(String text)
	{
		this.text = text;
		// Null text leaves lines null, so the preferred size is 0 by 0 and nothing is painted.
		lines = (this.text != null) ? this.text.split("\n") : null;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (lines != null)
		{
			int w = getWidth();
			int h = getHeight();
			
			Graphics2D g2d = (Graphics2D)g;
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			
			AffineTransform t = g2d.getTransform();
			
			getPreferredSize(); // measures textSize for the text and font painted now
			// hyp = height of base triangle of "isoceles" drawing area
			int hyp = (int)Math.sqrt(2 * textSize.height * textSize.height);
			
			g.setColor(getForeground());
			// From here on, x runs along the diagonal and y across it, with the origin shifted hyp
			// pixels right.
			g2d.translate(hyp, 0);
			g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(45)));
			
			Font font = getFont();
			FontRenderContext frc = ((Graphics2D)getGraphics()).getFontRenderContext();
			
			Color bg = getBackground();
			// Cyclic, so the alpha ramp from 16 to 92 repeats beyond its two end points.
			Paint paint = new GradientPaint(
					-textSize.height, 0.0f,
					new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), 16), // c1
					w/2, 0.0f,
					new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), 92), // c2
					true); // cyclic
			
			g2d.setPaint(paint);
			// The strip starts at -height and runs past w so it reaches the edges after rotation.
			g2d.fillRect(-textSize.height, 0, w + textSize.height + 10, textSize.height);
			
			g.setColor(getForeground());
			int y = padding;
			
			for (int i = 0; i < lines.length; i++)
			{
				Rectangle2D pxbounds = font.getStringBounds(lines[i], frc);
				LineMetrics lm = font.getLineMetrics(lines[i], frc);
				
				// Centres each line in the padded width; a 60-pixel line in a 100-pixel block
				// starts at x 20.
				double x = (textSize.width - pxbounds.getWidth()) / 2;
					
				int tx = (int)x;
				// drawString takes a baseline, so the ascent is added to the line's top.
				int ty = y + (int)lm.getAscent();
				
				g.drawString(lines[i], tx, ty);
				
				y += lineSpacing + pxbounds.getHeight();
			}
		}
	}
}
