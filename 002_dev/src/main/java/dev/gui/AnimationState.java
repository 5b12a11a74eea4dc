package dev.gui;

/** The states of an animation. */
public enum AnimationState
{
	Ready, Animating, Finished, Ended, Cancelled, Aborted;

	/** True once an animation has stopped, however it stopped. */
	public boolean isFinished()
	{
		// Finished, Ended, Cancelled and Aborted all count as stopped.
		return this != Ready && this != Animating;
	}
}
