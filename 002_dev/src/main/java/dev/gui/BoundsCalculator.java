package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;

/**
 * Paints the completion mark at the right of a focused text field; a click inside its bounds
 * asks for completions.
 */
public class BoundsCalculator extends IconComponent implements Attachable, FocusListener, Icon
{
	public static final Color COLOR = new Color( 0, 0, 255, 192 );

	public BoundsCalculator()
	{
		setIcon( this );
		padding = 24;
	}

	/** The area the mark takes in the component. */
	public Rectangle calculateBounds( Graphics g, Component c )
	{
		return getBounds( g, c );
	}

	public void onAttach( Component c ) { c.addFocusListener( this ); }
	public void onDetach( Component c ) { c.removeFocusListener( this ); }
	public void focusGained( FocusEvent e ) { e.getComponent().repaint(); }
	public void focusLost( FocusEvent e ) { e.getComponent().repaint(); }
	public int getIconWidth() { return 9; }
	public int getIconHeight() { return 16; }

	/** Three dots, while the component has the focus. */
	public void paintIcon( Component c, Graphics g, int x, int y )
	{
		if( c.hasFocus() )
		{
			g.setColor( COLOR );
			for( int i = 0; i < 3; i++ ) g.fillRect( x + i * 3, y + 12, 2, 2 );
		}
	}
}
