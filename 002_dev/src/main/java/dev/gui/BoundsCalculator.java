package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import dev.gui.insight.TextInsightDelegateSupport;

/**
 * Paints the completion mark at the right of a focused text field; a click inside its bounds
 * asks for completions. It is the insight mark painter with three dots for the mark.
 */
public class BoundsCalculator extends TextInsightDelegateSupport.MarkComponentPainter
{
	/** The area the mark takes in the component. */
	public Rectangle calculateBounds( Graphics g, Component c )
	{
		// The same bounds as getBounds, exposed for hit tests.
		return getBounds( g, c );
	}

	/** Three dots, while the component has the focus. */
	@Override
	public void paintIcon( Component c, Graphics g, int x, int y )
	{
		// Nothing is painted while the component lacks focus.
		if( c.hasFocus() )
		{
			g.setColor( COLOR );
			// Three 2 by 2 dots, 3 pixels apart, cover x to x + 8 at 12 pixels below y.
			for( int i = 0; i < 3; i++ ) g.fillRect( x + i * 3, y + 12, 2, 2 );
		}
	}
}
