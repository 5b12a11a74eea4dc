package com.jp.app.protection.mconsole;

/**
 * Holder of the console's obfuscation flag: only read, false is the normal path.
 */
public class DefaultResolver {

	/**
	 * A public mutable static with no initializer, so it starts as false.
	 */
	public static boolean enabled;
}
