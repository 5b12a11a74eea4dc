package dev.gui.insight;

/**
 * A container that hands on the {@link TextInsightDelegate} of its text components.
 */
public interface TextInsightDelegateProxy
{
	/**
	 * Text components ask this container instead of holding a delegate themselves.
	 */
	TextInsightDelegate getTextInsightDelegate();
}
