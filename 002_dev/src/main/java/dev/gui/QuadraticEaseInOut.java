package dev.gui;

/** Quadratic easing: speeds up, then slows down. */
public class QuadraticEaseInOut implements EasingMode
{
	public double calculate( long time, double start, double change, long duration )
	{
		// A duration of zero or less jumps straight to the end; for example, t = 0.25 gives 0.125
		// of the change.
		double t = duration > 0 ? Math.min( 1.0, (double) time / duration ) : 1.0;
		return start + change * ( t < 0.5 ? 2 * t * t : 1 - 2 * ( 1 - t ) * ( 1 - t ) );
	}
}
