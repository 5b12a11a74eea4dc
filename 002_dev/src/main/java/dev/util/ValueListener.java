package dev.util;

/** Told by an event manager of the items that are added, changed or removed. */
public interface ValueListener
{
	/**
	 * Each call names the owner and the item concerned.
	 */
	void onAdded( Object owner, Object item );

	void onChanged( Object owner, Object item );

	void onRemoved( Object owner, Object item );
}
