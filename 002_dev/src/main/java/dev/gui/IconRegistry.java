/*
 * Loads three icons once, when the class initialises, by passing this class and a path produced by
 * decode to IconLoader. The public fields hold the icons for dialog code, and iconIndex is a
 * mutable static that this class never reads.
 */
package dev.gui;

import javax.swing.ImageIcon;

/**
 * Icons loaded for dialog use.
 */
public class IconRegistry {

	public static final ImageIcon primaryIcon;
	public static final ImageIcon secondaryIcon;
	public static final ImageIcon tertiaryIcon;
	public static int iconIndex = 0;

	static {

		String string1 = decode("");

		primaryIcon = IconLoader.loadIcon(IconRegistry.class, string1);

		String string2 = decode("");

		secondaryIcon = IconLoader.loadIcon(IconRegistry.class, string2);

		String string3 = decode("");

		tertiaryIcon = IconLoader.loadIcon(IconRegistry.class, string3);

	}

	// reverses the XOR applied to the class's string constants
	private static String decode(String s) {
		// XORs each character with one of five values picked by index modulo 5, then interns the
		// result.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int k;
			switch (i % 5) {
			case 0:
				k = 118;
				break;
			case 1:
				k = 12;
				break;
			case 2:
				k = 92;
				break;
			case 3:
				k = 88;
				break;
			default:
				k = 118;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

}
