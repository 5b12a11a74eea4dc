package dev.gui;

import java.awt.Color;

/**
 * Colour helpers of the toolkit's button borders and themed colours.
 */
public class ButtonPainter {

	public static final Color selectionColor = new Color(0x3060C0);

	public static boolean isCompact() {
		// Reads ColorUtils.compact, so both classes report the same setting.
		return ColorUtils.isCompact();
	}

	public static Color shade(Color c, double factor) {
		// Same as ColorUtils.shade, which darkens through UIUtils.getDarker.
		return ColorUtils.shade(c, factor);
	}

	/** The colour brightened by the factor, as UIUtils.getBrighter (1 leaves it as it is). */
	public static Color brighten(Color c, float factor) {
		return UIUtils.getBrighter(c, factor);
	}

	/** The colour darkened by the factor, as UIUtils.getDarker (1 leaves it as it is). */
	public static Color darken(Color c, float factor) {
		return UIUtils.getDarker(c, factor);
	}
}
