package dev.gui;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Derives a font of a given size and style from a font looked up in the
 * UIManager. The class caches the derived version of the font for
 * performance.
 */
public class FontSpec extends DelayedStateListener {

    /**
     * When passed to the style attribute of the <code>FontSpec</code> constructor,
     * indicates that the style of the base font should be used.
     */
    public static final int NO_STYLE = -1;

    /**
     * When passed to the size attribute of the <code>FontSpec</code> constructor,
     * indicates that the size of the base font should be used.
     */
    public static final int NO_SIZE = -1;

    /**
     * The name of the source font from which the final font is derived.
     */
    protected String fontName;

    /**
     * The size of the final font.
     */
    protected int size;

    /**
     * The style of the final font.
     */
    protected int style;

    /**
     * The current base font, obtained dynamically using the font name.
     */
    protected Font baseFont;

    /**
     * The cached final font.
     */
    protected Font derivedFont;

    /**
     * Constructs a new font specifier for the given base font name, size and
     * style.
     */
    public FontSpec(int size, int style, String fontName) {
        this.size = size;
        this.style = style;
        this.fontName = fontName;
    }

    /**
     * Returns the cached derived font, deriving a new font if necessary
     */
    public Font getDerivedFont() {
        // fontName must name a UIManager font. A missing entry makes base null, and deriveFont
        // then throws.
        Font base = getBaseFont();

        // Fonts are compared by identity, so a new base font object, even an equal one, forces a
        // rederive.
        if (derivedFont == null || base != baseFont) {
            baseFont = base;

            // The value -1 keeps the base style or size. For example, a 12-point base with size -1
            // and style BOLD gives bold 12 point.
            derivedFont = baseFont.deriveFont((style == -1) ? baseFont.getStyle()
                : style, (size == -1) ? (float) baseFont.getSize() : size);
        }

        return derivedFont;
    }

    public Font getBaseFont() {
        // obtain the base font. Can change dynamically!
        return UIManager.getFont(fontName);
    }

    @Override
    protected void onActiveChanged(boolean isActive) {
        // The inactive state shows the base font itself, not a derived copy.
        component.setFont(isActive ? getDerivedFont() : getBaseFont());
    }
}
