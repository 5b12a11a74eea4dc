package dev.gui;

/** An obfuscation flag that is only read; 0 is the normal path. */
public class ControlFlags
{
	/**
	 * Public, static and unsynchronized: every reader shares one value, which starts at 0.
	 */
	public static int mode;
}
