package dev.gui;

/** How an animation thread asks a binding for its value. */
public enum AnimationType
{
	/** From the start value to the end value. */
	Interpolate,
	/** From the end value back to the start value. */
	InterpolateReverse,
	/** Straight to the end value. */
	FastForward,
	/** Straight back to the start value. */
	Rollback
}
