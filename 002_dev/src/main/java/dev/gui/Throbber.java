/*
 * Animates a busy indicator made of bar or dot ticks arranged on a circle around the origin,
 * painted through a transform that centres and scales them in the component. rebuild recomputes
 * the shapes, the foreground-to-background color gradient, their combined bounds, the fill scale
 * and the transform, in that order, because each step reads the one before. A Swing timer advances
 * a color offset and repaints just the transformed tick bounds, so the gradient appears to rotate
 * while running; when stopped, every tick takes the middle gradient color. Hiding or removing the
 * component stops the timer.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.Timer;

public class Throbber
	extends JComponent
	implements ActionListener {

	/*
	 * Ticks parameters 
	 */

	protected int fTicksNumber = 15;
	/**
	 * Built by createTickAreas in unscaled coordinates around (0, 0); index i is rotated i steps
	 * counter-clockwise on screen.
	 */
	protected Area[] fTickAreas;
	protected Color[] fTickColors;
	/**
	 * Index into fTickColors given to tick 0; each timer event moves it on by one, wrapping from
	 * fTicksNumber - 1 back to 0.
	 */
	protected int fTickColorOffset = 0;

	/*
	 * Settings
	 */

	public static final int STYLE_BAR = 1;
	public static final int STYLE_DOT = 2;
	/**
	 * Any value other than STYLE_DOT falls back to bars in createTickAreas.
	 */
	protected int fStyle = STYLE_BAR;

	protected double fScale = 1.0;

	/**
	 * Created stopped; once started, it calls actionPerformed on the event thread every 100 ms.
	 */
	protected Timer fTimer = new Timer(100, this);

	/*
	 * Transformation
	 */

	protected Rectangle fRelativeTicksBounds;
	/**
	 * fTicksBounds is the union of tick bounds in shape coordinates, and fRelativeTicksBounds is
	 * that box mapped through fTransform into component pixels, used as the repaint region.
	 */
	protected Rectangle fTicksBounds;
	protected AffineTransform fTransform;
	protected double fFillBoundsScale = 1.0;
	protected boolean fFillBounds = false;

	protected int fRadius = 48;
	protected static final int BAR_WIDTH = 32;
	protected static final int BAR_HEIGHT = 16;

	public Throbber() {
		rebuild();
	}

	public int getStyle() {
		return fStyle;
	}

	public void setStyle(int style) {
		if (this.fStyle != style) {
			this.fStyle = style;
			rebuild();
		}
	}

	public int getTicksNumber() {
		return fTicksNumber;
	}

	public void setTicksNumber(int ticksNumber) {
		// Fewer than 5 ticks is rejected, with the count appended to the message constant.
		if (ticksNumber < 5)
			throw new IllegalArgumentException(strings[1] + ticksNumber);

		if (this.fTicksNumber != ticksNumber) {
			this.fTicksNumber = ticksNumber;
			rebuild();
			repaint();
		}
	}

	public double getScale() {
		return fScale;
	}

	public void setScale(double scale) {
		// Zero or negative scales are rejected; this scale is ignored while fill bounds is on.
		if (scale <= 0)
			throw new IllegalArgumentException(strings[0] + scale);

		if (this.fScale != scale) {
			this.fScale = scale;
			updateTransform();
			repaint();
		}
	}

	protected double getActiveScale() {
		return isFillBounds() ? fFillBoundsScale : fScale;
	}

	public boolean isFillBounds() {
		return fFillBounds;
	}

	public void setFillBounds(boolean fillBounds) {
		if (this.fFillBounds != fillBounds) {
			this.fFillBounds = fillBounds;
			updateFillBoundsScale();
			updateTransform();
			repaint();
		}
	}

	private void updateFillBoundsScale() {
		if (fTicksBounds != null) {
			/* gets container size */
			Insets insets = getInsets();
			int width = getWidth() - insets.left - insets.right;
			int height = getHeight() - insets.top - insets.bottom;

			int insetSpace = 1;

			// Fits the tick bounds inside the inner area less a 1-pixel margin, taking the smaller
			// ratio to keep the ring round. With the default radius each bar reaches 96 pixels
			// out, so the bounds are at most 192 wide, and a 100 by 100 component gets a bit more
			// than 98 / 192, about 0.51.
			double xRatio = (width - (insetSpace * 2)) / (double) fTicksBounds.width;
			double yRatio = (height - (insetSpace * 2)) / (double) fTicksBounds.height;

			double ratio = Math.min(xRatio, yRatio);

			this.fFillBoundsScale = ratio;
		}
	}

	public int getRadius() {
		return fRadius;
	}

	public void setRadius(int radius) {
		if (this.fRadius != radius) {
			this.fRadius = radius;
			rebuild();
			repaint();
		}
	}

	/*
	 * Transparent component
	 */

	@Override
	public boolean isOpaque() {
		// Returning false makes Swing paint what lies behind first, since paintComponent never
		// fills the background.
		return false;
	}

	/*
	 * Rebuilding functions
	 */

	protected void rebuild() {
		// The offset is reset so it stays within a smaller tick count. Colors are sized from
		// fTickAreas, the bounds merge those areas, the fill scale needs the bounds, and the
		// transform needs both.
		fTickColorOffset = 0;
		createTickAreas();
		updateTickColors();
		updateTicksBounds();
		updateFillBoundsScale();
		updateTransform();
	}

	protected void updateTicksBounds() {
		// Starts from an empty rectangle at the origin, so the union always includes (0, 0), the
		// ring's centre.
		fTicksBounds = new Rectangle();

		for (int i = 0; i < fTickAreas.length; i++) {
			/* merges tick bounds */
			fTicksBounds = fTicksBounds.union(fTickAreas[i].getBounds());
		}
	}

	protected void updateTickColors() {
		fTickColors = new Color[fTicksNumber];

		/* gets color values of the throbber's foreground */
		Color foreColor = getForeground();
		// Null colors fall back to black and light gray so the gradient always has two ends.
		if (foreColor == null)
			foreColor = Color.BLACK;

		float startR = foreColor.getRed();
		float startG = foreColor.getGreen();
		float startB = foreColor.getBlue();
		float startA = foreColor.getAlpha();

		/* gets color values of the throbber's background */
		Color backColor = getBackground();
		if (backColor == null)
			backColor = Color.LIGHT_GRAY;

		float endR = backColor.getRed();
		float endG = backColor.getGreen();
		float endB = backColor.getBlue();
		float endA = backColor.getAlpha();

		/* stepping deltas */
		double deltaR = (startR - endR) / fTicksNumber;
		double deltaG = (startG - endG) / fTicksNumber;
		double deltaB = (startB - endB) / fTicksNumber;
		double deltaA = (startA - endA) / fTicksNumber;

		/* colors interpolated from foreground to background */
		for (int i = 0; i < fTickAreas.length; i++) {
			// Tick i gets end + (n - i) * delta. For black on light gray with 15 ticks, delta is
			// (0 - 192) / 15 = -12.8, so tick 0 is exactly 0 and tick 14 is 179.2, rounded to 179,
			// one step short of the background.
			int r = (int) Math.round(endR + (fTicksNumber - i) * deltaR);
			int g = (int) Math.round(endG + (fTicksNumber - i) * deltaG);
			int b = (int) Math.round(endB + (fTicksNumber - i) * deltaB);
			int a = (int) Math.round(endA + (fTicksNumber - i) * deltaA);
			fTickColors[i] = new Color(r, g, b, a);
		}
	}

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
		// Recomputes the gradient so tick colors follow later color changes.
		updateTickColors();
	}

	@Override
	public void setForeground(Color c) {
		super.setForeground(c);
		updateTickColors();
	}

	protected void createTickAreas() {

		/* creating ticks */
		fTickAreas = new Area[fTicksNumber];
		double incrementAngle = 2 * Math.PI / fTicksNumber;

		for (int i = 0; i < fTicksNumber; i++) {
			/* creates proper tick's shape */
			Area area = null;
			switch (fStyle) {
				case STYLE_DOT:
					area = createDotArea();
					break;
				case STYLE_BAR:
				default:
					area = createBarArea();
					break;
			}

			/* stacks transformations */
			AffineTransform transform = new AffineTransform();

			/* offsets base shape */
			transform.concatenate(AffineTransform.getTranslateInstance(fRadius, -BAR_HEIGHT / 2));

			/* uses stacked transform on shape */
			area.transform(transform);

			/* rotates shape */
			area.transform(AffineTransform.getRotateInstance(incrementAngle * -i, 0, 0));

			// Each shape starts at the origin and is moved right by the radius and up by half its
			// height, so it sits centred on the positive x axis. It is then rotated about the
			// origin by -i steps; with 15 ticks a step is 24 degrees.
			fTickAreas[i] = area;
		}
	}

	protected Area createBarArea() {
		/* creates circle-ended bar area */
		Area area = new Area(new Rectangle2D.Double(BAR_HEIGHT / 2, 0, BAR_WIDTH, BAR_HEIGHT));
		area.add(new Area(new Ellipse2D.Double(0, 0, BAR_HEIGHT, BAR_HEIGHT)));
		area.add(new Area(new Ellipse2D.Double(BAR_WIDTH, 0, BAR_HEIGHT, BAR_HEIGHT)));
		return area;
	}

	protected Area createDotArea() {
		/* creates circle area */
		Area area = new Area(new Ellipse2D.Double(0, 0, BAR_HEIGHT, BAR_HEIGHT));
		return area;
	}

	/*
	 * Timer functions
	 */

	public void actionPerformed(ActionEvent e) {
		/* updates colors */
		if (fTickColorOffset == fTicksNumber - 1)
			fTickColorOffset = 0;
		else
			fTickColorOffset++;

		/* repaints only the ticks area when it is known */
		if (fRelativeTicksBounds != null)
			repaint(fRelativeTicksBounds);
		else
			repaint();
	}

	public void start() {
		fTimer.start();
	}

	public boolean isRunning() {
		return fTimer.isRunning();
	}

	public void setRunning(boolean b) {
		if (b)
			fTimer.start();
		else
			fTimer.stop();
	}

	public void stop() {
		fTimer.stop();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Hiding stops the animation, but showing the component again does not restart it.
		if (!b && isRunning())
			stop();
	}

	@Override
	public void removeNotify() {
		// Stopped before leaving the hierarchy so the timer does not keep firing repaints for a
		// detached component.
		if (isRunning()) {
			stop();
		}

		super.removeNotify();
	}

	/*
	 * Bounds update methods
	 */

	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		// The transform's translation depends on the current size, so a resize must recentre the
		// ticks and, with fill bounds on, rescale them.
		updateFillBoundsScale();
		updateTransform();
	}

	/*
	 * Transformation functions 
	 */

	protected void updateTransform() {
		fTransform = new AffineTransform();
		// Translating to half the size puts the ring's centre, which lies at (0, 0), at the
		// component's centre.
		fTransform.translate(this.getWidth() / 2.0, this.getHeight() / 2.0);
		double scale = this.getActiveScale();
		fTransform.scale(scale, scale);

		if (fTicksBounds != null) {
			/* transforms bounds */
			Area area = new Area(fTicksBounds);
			area.transform(fTransform);
			fRelativeTicksBounds = area.getBounds();
		}
	}

	@Override
	protected void paintComponent(Graphics graphics) {

		// Works on a copy so the transform and antialiasing hint do not leak into later painting.
		Graphics2D g = (Graphics2D) graphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		/* applies transform */
		g.transform(fTransform);

		if (isRunning()) {
			/* rotating colors effect */
			int offset = fTickColorOffset;
			for (int i = 0; i < fTickAreas.length; i++) {

				// Tick i gets color (offset + i) mod n. Since the offset grows each frame, the
				// foreground color moves to a lower tick index, which is clockwise on screen, with
				// the fading trail behind it.
				if (offset >= fTickColors.length)
					offset = 0;

				g.setColor(fTickColors[offset]);
				g.fill(fTickAreas[i]);
				offset++;
			}
		}

		else {
			/* centered color */
			g.setColor(fTickColors[fTickColors.length / 2]);
			// Every tick uses color n / 2, which is index 7 for 15 ticks.
			for (int i = 0; i < fTickAreas.length; i++) {
				g.fill(fTickAreas[i]);
			}
		}
	}

	/*
	* Serialization
	*/
	static final long serialVersionUID = -6466010429352789479L;
	private static final String[] strings = { decode(""), decode("") };

	/* decodes XOR-masked string constants */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 12;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
