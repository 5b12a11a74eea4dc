package dev.util;

/** A component that hands its event manager to the components inside it. */
public interface EventManagerProvider
{
	/**
	 * The event manager for the components inside.
	 */
	EventManager get();
}
