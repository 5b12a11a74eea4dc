package dev.gui.pane;

/** Checks a password or another secret typed as characters. */
public interface Verifier
{
	/**
	 * Takes a char array, which the caller can clear after the check.
	 */
	boolean verify( char[] value );
}
