/*
 * Holds the toolkit's fixed colours and its static paint helpers. shade darkens and tint brightens
 * by passing the work to UIUtils, and the other colour methods are aliases of these two. The fill
 * and border painters build gradients from a base colour and draw rounded or plain rectangles on a
 * Graphics2D. applyColors walks a component tree and gives each component a look-and-feel
 * background.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Colours and paint helpers shared by the toolkit's buttons, bars and borders.
 */
public class ColorUtils {

	public static final Color SHADOW_TOP = new Color(0xA0A0A0);
	public static final Color SHADOW_BOTTOM = new Color(0x808080);
	public static final Color HIGHLIGHT_TOP = Color.WHITE;
	public static final Color HIGHLIGHT_BOTTOM = new Color(0xE8E8E8);

	public static final Color PRESSED = new Color(0xF0C070);
	public static final Color ROLLOVER = new Color(0xFFE8A8);
	public static final Color SELECTED = new Color(0xFFD890);

	public static final Color PANEL_FILL = new Color(0xF4F4F4);
	public static final Color PANEL_BORDER = new Color(0xB0B0B0);

	public static final Color SIDEBAR_BACKGROUND_COLOR = new Color(0xF0F2F8);
	public static final Color SIDEBAR_BORDER_COLOR = new Color(0x9098B0);

	public static final Color HYPERLINK_COLOR = UIUtils.HYPERLINK;
	public static final Color HYPERLINK_ROLLOVER_COLOR = new Color(0x2050E0);

	public static final Color normalBorder = new Color(0xC0C0C0);
	public static final Color parentMatchBorder = new Color(0x7090D0);
	public static final Color highlight = new Color(0xFFF4D0);
	public static final Color rolloverBorder = new Color(0xD0A040);
	public static final Color rolloverFill = ROLLOVER;
	public static final Color selectedFill = SELECTED;
	public static final Color pressedFill = PRESSED;
	public static final Color selectedBorder = new Color(0xB08020);

	/** Compact sizing of the toolkit's buttons. */
	public static boolean compact;

	public static boolean isCompact() {
		return compact;
	}

	/** The colour darkened by the factor (1 leaves it as it is). */
	public static Color shade(Color c, double factor) {
		// darker, shadow and derive all end up here, so a change here changes all three.
		return UIUtils.getDarker(c, factor);
	}

	public static Color darker(Color c, double factor) {
		return shade(c, factor);
	}

	public static Color shadow(Color c, double factor) {
		return shade(c, factor);
	}

	/**
	 * The float factor is widened to double and then works as in shade.
	 */
	public static Color derive(Color c, float factor) {
		return shade(c, factor);
	}

	/** The colour brightened by the factor (1 leaves it as it is). */
	public static Color tint(Color c, double factor) {
		return UIUtils.getBrighter(c, factor);
	}

	public static Color highlight(Color c, double factor) {
		return tint(c, factor);
	}

	/** A top-down gradient from a light tint of the colour to the colour. */
	public static Paint createGradient(Color c, Dimension size) {
		// The gradient runs from y 0 to the given height in the current user space, not from a
		// rectangle's top; GradientPaint keeps the end colour beyond that point, so a shape drawn
		// lower takes more of the full colour.
		return new GradientPaint(0, 0, tint(c, 0.85), 0, size.height, c);
	}

	public static Paint createGradientPaint(Color c, Dimension size) {
		return createGradient(c, size);
	}

	/** A top-down gradient from the colour to a light shade of it. */
	public static Paint createBackgroundPaint(Color c, Dimension size) {
		return new GradientPaint(0, 0, c, 0, size.height, shade(c, 0.92));
	}

	public static void paintFill(Graphics2D g, Color c, Rectangle r, int radius) {
		// The antialiasing hint is saved and restored so the caller's setting survives; the paint
		// set below is left in place.
		Object aa = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setPaint(createGradient(c, r.getSize()));
		// Width and height less one keep the shape inside r, and the arc sizes are diameters, so a
		// radius of 4 gives arcs of 8.
		g.fillRoundRect(r.x, r.y, r.width - 1, r.height - 1, 2 * radius, 2 * radius);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
	}

	public static void paintBorder(Graphics2D g, Color c, Rectangle r, int radius) {
		Object aa = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The outline uses the colour darkened by factor 0.7; drawRoundRect covers one pixel past
		// its width and height, which is why one is subtracted.
		g.setColor(shade(c, 0.7));
		g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, 2 * radius, 2 * radius);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
	}

	public static void fillShaded(Graphics2D g, Color c, Rectangle r, int radius) {
		fillGradient(g, tint(c, 0.9), c, r, radius);
	}

	public static void fillGradient(Graphics2D g, Color top, Color bottom, Rectangle r, int radius) {
		// Unlike createGradient, this gradient is anchored at the rectangle's own top and bottom.
		g.setPaint(new GradientPaint(0, r.y, top, 0, r.y + r.height, bottom));
		// A radius of 0 or less fills the plain rectangle; no antialiasing hint is set here.
		if (radius > 0)
			g.fillRoundRect(r.x, r.y, r.width, r.height, 2 * radius, 2 * radius);
		else
			g.fill(r);
	}

	/** Header background in the Windows XP style: a soft vertical gradient. */
	public static void paintXpBackground(Graphics2D g, Color c, Rectangle r, int inset) {
		// The inset trims only the left and right sides: r at x 10 with width 100 and inset 2
		// gives x 12 and width 96.
		fillGradient(g, tint(c, 0.9), c, new Rectangle(r.x + inset, r.y, r.width - 2 * inset, r.height), 0);
	}

	/** Header background in a glossy style. */
	public static void paintLiquidBackground(Graphics2D g, Color c, Rectangle r, int inset) {
		UIUtils.fillGlossyRect(g, c, new Rectangle(r.x + inset, r.y, r.width - 2 * inset, r.height), 0);
	}

	public static boolean isWindowsXPLookAndFeel() {
		return UIUtils.isWinXPLookFeel();
	}

	/** Gives the component tree the look and feel's panel and text colours. */
	public static void applyColors(Component c) {
		// JTextComponent is tested first because it is also a JComponent; components that are
		// neither keep their background.
		if (c instanceof JTextComponent)
			c.setBackground(UIManager.getColor("TextField.background"));
		else if (c instanceof JComponent)
			c.setBackground(UIManager.getColor("Panel.background"));
		// The recursion reaches every nested container, whatever its class, so children of a
		// non-JComponent are still coloured.
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				applyColors(child);
	}
}
