/*
 * Panel that paints a horizontal gradient behind its normal painting: paint fills between the
 * background and gradientColor, or a shade derived from the background when none is set, restores
 * the old paint, then calls JPanel's paint. Setting gradientColor affects only later paints.
 */
package dev.gui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class GradientPanel
	extends JPanel {
	/**
	 * Optional second gradient color; when null, paint derives one with
	 * ColorUtils.derive(background, 0.9f).
	 */
	protected Color gradientColor;

	public GradientPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public GradientPanel(LayoutManager layout) {
		super(layout);
	}

	public GradientPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public GradientPanel() {
		super();
	}

	public Color getGradientColor() {
		return this.gradientColor;
	}

	public void setGradientColor(Color data) {
		gradientColor = data;
	}

	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Paint oldPaint = g2d.getPaint();
		// Only width and height of the bounds are used, so the gradient is laid out in the panel's
		// own coordinates.
		Rectangle bounds = getBounds();
		Color c = getBackground();
		Color newColor = (gradientColor!=null)
		                 ?gradientColor
		                 :ColorUtils.derive(c, 0.9f);

		// The gradient runs at half height from x=0 to x=width; left-to-right starts with the
		// gradient color and ends in the background, right-to-left swaps them, e.g. width 200
		// gives gradient color at 0 and background at 200.
		g2d.setPaint(new GradientPaint(0, bounds.height/2,
		                               (getComponentOrientation()!=ComponentOrientation.RIGHT_TO_LEFT)?newColor:c,
		                               bounds.width, bounds.height/2,
		                               (getComponentOrientation()!=ComponentOrientation.RIGHT_TO_LEFT)?c:newColor));
		// The fill starts at y=1 and is two pixels narrower and shorter, so a 200x50 panel gets a
		// 198x48 rectangle at (0,1).
		g2d.fill(new Rectangle(0, 1, bounds.width - 2, bounds.height - 2));
		// Restoring the paint keeps later drawing on this Graphics from using the gradient.
		g2d.setPaint(oldPaint);

		// Called last, so JPanel's own painting lands on top of the gradient.
		super.paint(g);
	}

}
