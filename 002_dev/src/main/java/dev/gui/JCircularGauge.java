/*
 * Draws the gauge as an arc whose span depends on the style, with a needle from the centre
 * pointing at the value's share of that span; setting the value or style repaints it.
 */
package dev.gui;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/** A round gauge with a needle that shows a value from 0 to 100 over part of a circle. */
public class JCircularGauge extends JComponent
{
	public enum Style { Half, TreeQuarters, Full }

	/** Whether the gauges' animation runs; the toggle flips it. */
	public static boolean running;

	protected Style style = Style.TreeQuarters;
	protected double value;

	public JCircularGauge()
	{
		setPreferredSize( new Dimension( 120, 120 ) );
	}

	public double getValue() { return value; }
	/**
	 * Values are clamped to 0..100, so 150 shows as 100.
	 */
	public void setValue( double value ) { this.value = Math.max( 0, Math.min( 100, value ) ); repaint(); }
	public Style getStyle() { return style; }
	public void setStyle( Style style ) { this.style = style; repaint(); }

	/** The angle the scale spans, in degrees. */
	protected int getExtent()
	{
		switch( StyleSwitchMap.styleOrdinals[ style.ordinal() ] )
		{
			case 1: return 180;
			case 2: return 270;
			default: return 360;
		}
	}

	@Override
	protected void paintComponent( Graphics g )
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		int size = Math.min( getWidth(), getHeight() ) - 8, x = ( getWidth() - size ) / 2, y = ( getHeight() - size ) / 2;
		// Starting at 90 + extent/2 and drawing clockwise centres the arc on the top; a 270-degree
		// scale runs from 225 to -45 degrees.
		int extent = getExtent(), start = 90 + extent / 2;
		g2.setStroke( new BasicStroke( 4 ) );
		g2.setColor( getForeground() );
		g2.drawArc( x, y, size, size, start, -extent );
		// Value 50 on a 270-degree scale gives 225 - 135 = 90 degrees, so the needle points
		// straight up.
		double angle = Math.toRadians( start - extent * value / 100 );
		int cx = x + size / 2, cy = y + size / 2;
		g2.setColor( UIUtils.getDarker( getForeground(), 0.7 ) );
		// Screen y grows downward, so the sine is subtracted.
		g2.drawLine( cx, cy, cx + (int) ( Math.cos( angle ) * size / 2.2 ), cy - (int) ( Math.sin( angle ) * size / 2.2 ) );
		g2.dispose();
	}
}
