package dev.gui;

/** Quadratic easing out: starts fast, then slows down. */
public class QuadraticEaseOut implements EasingMode
{
	public double calculate( long time, double start, double change, long duration )
	{
		double t = duration > 0 ? Math.min( 1.0, (double) time / duration ) : 1.0;
		// For example, t = 0.5 gives 0.75 of the change.
		return start + change * t * ( 2 - t );
	}
}
