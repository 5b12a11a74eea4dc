/*
 * Brightens each pixel by dividing red, green and blue by 0.9, capping at 255 and keeping alpha; a
 * fully black pixel becomes 0, alpha included.
 */
package dev.gui;

import java.awt.image.RGBImageFilter;

class BrightenImageFilter extends RGBImageFilter {

	public int filterRGB(int x, int y, int color) {

		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = (color >> 0) & 0xFF;

		int threshold = 10;
		if ((r == 0) && (g == 0) && (b == 0)) {
			return 0;
		} else {
			// Channels from 1 to 9 are raised to 10 first, so dim colors still change: 5 becomes
			// 10, then (int)(10 / 0.9) = 11, while 240 / 0.9 = 266 caps to 255.
			if ((r > 0) && (r < threshold)) {
				r = threshold;
			}
			if ((g > 0) && (g < threshold)) {
				g = threshold;
			}
			if ((b > 0) && (b < threshold)) {
				b = threshold;
			}

			return (color & 0xFF000000) |
			       ((Math.min((int)((r) / .9), 255) & 0xFF) << 16) |
			       ((Math.min((int)((g) / .9), 255) & 0xFF) << 8) |
			       ((Math.min((int)((b) / .9), 255) & 0xFF) << 0);
		}
	}
}
