package dev.gui;

/** The bean that the BindingGroup demo animates; it prints each change. */
public class Owner
{
	private double x;
	private double y;

	public double getX() { return x; }
	/**
	 * Each setter prints a line, so every animated step writes to standard output.
	 */
	public void setX( double x ) { this.x = x; System.out.println( "x = " + x ); }
	public double getY() { return y; }
	public void setY( double y ) { this.y = y; System.out.println( "y = " + y ); }
}
