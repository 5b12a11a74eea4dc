package dev.gui;

/** Computes the value of an animated property at a point of time. */
public interface EasingMode
{
	/**
	 * Shared instances; the shown implementations keep no state, so one instance serves every
	 * animation.
	 */
	EasingMode EasyInOut = new QuadraticEaseInOut();
	EasingMode EasyOut = new QuadraticEaseOut();

	/**
	 * @param time the time elapsed, from 0 to duration
	 * @param start the start value
	 * @param change the end value less the start value
	 * @param duration the duration of the animation
	 */
	double calculate( long time, double start, double change, long duration );
}
