package dev.gui;

import java.awt.image.RGBImageFilter;

/**
 * RGB filter that brightens images by simply mapping the RGB values into a
 * space a bit higher than they normally would exist. Black pixels become
 * fully transparent.
 */
class BrightenImageFilter extends RGBImageFilter {
    @Override
    public int filterRGB(int x, int y, int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = (rgb >> 0) & 0xff;
        int threshold = 10;

        // Pure black returns 0, which also clears the alpha byte, so black turns fully
        // transparent.
        if (r == 0 && g == 0 && b == 0) {
            return 0;
        }

        // Nonzero channels below 10 are first raised to 10 so that very dim values still brighten.
        if (r > 0 && r < threshold) {
            r = threshold;
        }

        if (g > 0 && g < threshold) {
            g = threshold;
        }

        if (b > 0 && b < threshold) {
            b = threshold;
        }

        // Dividing by .90 scales each channel by about 1.11 and clamps it at 255: 100 becomes 111
        // and 240 becomes 255. Alpha is kept.
        return (rgb & 0xff000000) | // alpha
            ((0xff & Math.min((int) (r / .90), 255)) << 16) |
            ((0xff & Math.min((int) (g / .90), 255)) << 8) |
            ((0xff & Math.min((int) (b / .90), 255)) << 0);
    }
}
