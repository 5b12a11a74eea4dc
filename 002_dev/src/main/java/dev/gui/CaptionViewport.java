/*
 * Paints a centred caption over a viewport whose view currently has zero height, and fills the
 * background from a UIManager color key unless an explicit color was set. updateUI resolves the
 * background again on every look-and-feel refresh, and a non-null color from setBackgroundColor
 * takes precedence over the key. The caption is drawn after the normal viewport painting, and the
 * Graphics hints, font and color are put back afterwards.
 */
package dev.gui;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JViewport;
import javax.swing.UIManager;

public class CaptionViewport
	extends JViewport {

	protected int viewOffset = 0;
	protected ComponentListener componentListener = new HeightChangeListener(this);

	protected Color backgroundColor;
	protected String caption = defaultCaption;
	/**
	 * Must stay declared above captionFont, since static initializers run in textual order and
	 * captionFont reads strings[1].
	 */
	private static final String[] strings = { decode(""), decode("") };
	static final Font captionFont = new Font(strings[1], Font.PLAIN, 11);
	public static final String defaultCaption = decode("");
	protected boolean captionVisible = true;
	protected String colorKey = strings[0];

	public CaptionViewport() {
		// Registered in the no-argument constructor so that the keyed constructor, which chains
		// here, gets the listener too.
		addContainerListener(new ChildListenerRegistrar(this));
	}

	public CaptionViewport(String colorKey) {
		this();
		this.colorKey = colorKey;
	}

	/*
	 * UI Refresh
	 */

	@Override
	public void updateUI() {
		super.updateUI();

		// An explicit color wins over the key. The null check on colorKey covers the call that
		// JViewport's own constructor makes to updateUI, which runs before this class has assigned
		// its field initializers.
		if (backgroundColor != null)
			setBackground(backgroundColor);
		else
			setBackground(UIManager.getColor(colorKey != null ? colorKey : strings[0]));
	}

	public String getColorKey() {
		return colorKey;
	}

	public void setColorKey(String colorKey) {
		// Compares references, so an equal key held in a different String object still triggers a
		// refresh.
		if (this.colorKey != colorKey) {
			this.colorKey = colorKey;
			updateUI();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Component view = getView();

		if (captionVisible && view != null && isViewEmpty(view)) {
			Graphics2D g2 = (Graphics2D) g;

			/* stores rendering setup */
			Object aa = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			Object hint = g2.getRenderingHint(RenderingHints.KEY_RENDERING);

			/* sets enhanced rendering setup */
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			/* stores old values */
			Font oldFont = g.getFont();
			Color oldColor = g.getColor();

			g2.setFont(captionFont);
			g2.setColor(Color.black);

			/* renders centered text */
			Rectangle2D bounds = g2.getFontMetrics(captionFont).getStringBounds(caption, g);
			// Despite its name, this is the x position: half of the width left over after the text
			// and 4 pixels. A 200-pixel viewport and 60-pixel text give (200 - 60 - 4) / 2 = 68,
			// while text wider than the viewport goes negative and is pinned to x = 2.
			int baseline = (int) (getWidth() - bounds.getWidth() - 4) / 2;

			if (baseline < 0)
				baseline = 2;

			int verticalOffset = (int) bounds.getHeight();

			// The baseline sits one text height plus 5 pixels below the top, so the caption hangs
			// just inside the upper edge.
			g2.drawString(caption, baseline, verticalOffset + 5);

			/* restores general graphics settings */
			g2.setColor(oldColor);
			// Restoring matters because the same Graphics goes on to paint the border and
			// children.
			g2.setFont(oldFont);

			/* restores old rendering values */
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, hint);
		}
	}

	/**
	 * Returns true if {@code component} has a zero height.
	 * <br> Subclasses may override this to decide when the caption is rendered.
	 *
	 *	@param component the view of this viewport
	 *	@return {@code true} if {@code component} height is zero, {@code false} otherwise
	 */
	protected boolean isViewEmpty(Component component) {
		return component.getHeight() == 0;
	}

	/*
	 * Getters/Setters
	 */

	public String getCaption() {
		return caption;
	}

	public void setCaption(String name) {
		if (!StringUtils.equals(this.caption, name)) {
			this.caption = name;
			this.repaint();
		}
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		// A non-null color set here is what updateUI keeps on later theme refreshes. Setting null
		// leaves the current background until the next updateUI goes back to the key lookup.
		if (this.backgroundColor != backgroundColor) {
			this.backgroundColor = backgroundColor;
			setBackground(this.backgroundColor);
			this.repaint();
		}
	}

	/* decodes XOR-masked string constants */
	private static String decode(String s) {
		// Each character is XORed with one of five keys chosen by its position modulo 5 (position
		// 7 uses 67), and interning the result lets callers compare the constants by reference.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 67;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 104;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
