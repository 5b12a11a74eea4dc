package dev.gui;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Look and feel color
 */
public class LafColor extends Color {
	
	/**
	 * Constructor comment.
	 */
	public LafColor() {
		// The value passed to super is never used for drawing, because getRGB is overridden and
		// the other Color accessors read from it.
		super(0);
	}
	
	/**
	 * Constructor comment.
	 * @param aColorKey color key
	 * @param aKoefficient koefficient multiplication (negative for darker, positive for brighter
	 * @param aDefaultColor default color if there is no color for the specified key
	 */
	public LafColor(String aColorKey, float aKoefficient, Color aDefaultColor) {
		this();
		fColorKey = aColorKey;
		fKoefficient = aKoefficient;
		fDefaultColor = aDefaultColor;
	}
	
	/**
	 * Constructor comment.
	 * @param aColorKey color key
	 * @param aKoefficient koefficient multiplication (negative for darker, positive for brighter
	 */
	public LafColor(String aColorKey, float aKoefficient) {
		this(aColorKey, aKoefficient, null);
	}
	
	/**
	 * Constructor comment.
	 * @param aColorKey
	 */
	public LafColor(String aColorKey) {
		this(aColorKey, 0);
	}
	
	/** Color key used to lookup from color registry in the UIManager */
	protected String fColorKey;
	/** Koefficient multiplication (negative for darker, positive for brighter */
	protected float fKoefficient = 0;
	/** Default color if there is no color for the specified key */
	protected Color fDefaultColor;
	/** Cached color - performance tuning */
	protected Color fCachedLafColor, fCachedColor;
	
	/**
	 * Returns rgb value of this color
	 * @return rgb value of this color
	 */
	public int getRGB() {
		// The color is looked up on every call so that a look and feel change is picked up. The
		// adjusted color is recomputed only when the base color differs from the cached one.
		Color c = UIManager.getColor(fColorKey);
		if (c == null) c = fDefaultColor;
		if(c != null && (fCachedLafColor == null || !fCachedLafColor.equals(c))) {
			fCachedColor = fCachedLafColor = c;
			// A positive factor brightens and a negative one darkens by its absolute value. For
			// example, -0.2 darkens by 0.2, and 0 keeps the base color.
			if(fKoefficient > 0)
				fCachedColor = UIUtils.getBrighter(fCachedLafColor, fKoefficient);
			else if (fKoefficient < 0)	
				fCachedColor = UIUtils.getDarker(fCachedLafColor, Math.abs(fKoefficient));
		}
		// Returns 0 until some color has been found. If the key later resolves to nothing and
		// there is no default, the last cached color is kept.
		return fCachedColor != null ? fCachedColor.getRGB() : 0;
	}
}
