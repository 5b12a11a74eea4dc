package dev;

/** Obfuscation flags that are only read or flipped; their defaults are the normal path. */
public class RuntimeFlags
{
	/**
	 * All start at false or 0, shared by every caller.
	 */
	public static boolean flag;
	public static int easingMode;
	public static int rightToLeft;
	public static int state;
}
