package dev.gui;

import java.awt.Color;

import javax.swing.KeyStroke;

/**
 * Colour helpers of the toolkit's button borders and themed colours.
 */
public class ButtonPainter {

	public static final Color selectionColor = new Color(0x3060C0);

	public static boolean isCompact() {
		return ColorUtils.isCompact();
	}

	public static Color shade(Color c, double factor) {
		return ColorUtils.shade(c, factor);
	}

	/** The colour moved towards white by the amount (0..1). */
	public static Color brighten(Color c, float amount) {
		return new Color(mix(c.getRed(), 255, amount), mix(c.getGreen(), 255, amount), mix(c.getBlue(), 255, amount), c.getAlpha());
	}

	/** The colour moved towards black by the amount (0..1). */
	public static Color darken(Color c, float amount) {
		return new Color(mix(c.getRed(), 0, amount), mix(c.getGreen(), 0, amount), mix(c.getBlue(), 0, amount), c.getAlpha());
	}

	private static int mix(int from, int to, float amount) {
		return Math.round(from + (to - from) * Math.min(1f, amount));
	}

	/** The key stroke as a menu shows it, for example "Ctrl+Space". */
	public static String describe(KeyStroke keyStroke) {
		return UIUtils.formatKeyStroke(keyStroke);
	}
}
