package dev.gui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * A {@link javax.swing.UIManager} color reference.
 * <br> Implements value lookup in {@link #getRGB()} method.
 * <br> This allows late theme switching without an updateUI refresh.
 */
public class ThemeColor extends Color {

	/**
	 * UIManager color key
	 */
	protected String colorKey;

	/**
	 * Fallback color used if UIManager lookup fails
	 */
	protected Color fallbackColor;

	/**
	 * Brightness adjustment factor
	 */
	protected float brightness = 0.0f;

	/**
	 * Last looked-up color
	 */
	protected Color resolvedColor;
	/**
	 * Derived color, based on brightness adjustment
	 */
	protected Color derivedColor;

	public ThemeColor() {
		super(0x00000000);
	}

	public ThemeColor(String colorKey, float brightness, Color fallbackColor) {
		this();
		this.colorKey = colorKey;
		this.brightness = brightness;
		this.fallbackColor = fallbackColor;
	}

	public ThemeColor(String colorKey, float brightness) {
		this(colorKey, brightness, null);
	}

	public ThemeColor(String colorKey) {
		this(colorKey, 0.0f);
	}

	/*
	 *
	 * Value Lookup
	 */

	@Override
	public int getRGB() {
		Color lookup = UIManager.getColor(colorKey);

		if (lookup == null)
			lookup = fallbackColor;

		if (lookup != null && (resolvedColor == null || !resolvedColor.equals(lookup))) {

			this.derivedColor = lookup;
			this.resolvedColor = lookup;

			if (brightness > 0.0f) {
				this.derivedColor = ButtonPainter.brighten(resolvedColor, brightness);
			}

			if (brightness < 0.0f) {
				this.derivedColor = ButtonPainter.darken(resolvedColor, Math.abs(brightness));
			}
		}
		return derivedColor != null ? derivedColor.getRGB() : 0;
	}
}
