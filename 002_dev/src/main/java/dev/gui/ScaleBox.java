/*
 * Component holding two scale values, 50 and 20 by default, with plain getters. Each setter stores
 * the value and prints a fixed label followed by the new value to standard output.
 */
package dev.gui;

import java.awt.Component;

public class ScaleBox extends Component {

    /**
     * setScaleX prints index 0 and setScaleY prints index 1.
     */
    private static final String[] LABELS = new String[] { decode(""), decode("") };

    private double scaleX = 50;

    private double scaleY = 20;

    public ScaleBox() {
    }

    // XOR-unmasks an obfuscated literal
    private static String decode(String masked) {
        // Same scheme as the other decode helpers in this package, with its own five masks.
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 84;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleX(double scale) {
        this.scaleX = scale;
        // Concatenation prints the double in Java's default form, for example a label followed by
        // 12.5.
        System.out.println(LABELS[0] + scaleX);
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
        System.out.println(LABELS[1] + scaleY);
    }

}
