package dev.gui.insight;

/**
 * Receives the values that a {@link TextInsightDelegate} produces later, for
 * example once the user picks them from a popup.
 */
public interface TextInsightConsumer
{
	/**
	 * May be called long after the delegate's call has returned null.
	 */
	void consumePrimaryAction(String[] aValues);

	void consumeSecondaryAction(String[] aValues);
}
