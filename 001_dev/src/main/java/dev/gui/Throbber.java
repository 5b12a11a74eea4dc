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

/**
 * Spinning busy indicator: a ring of fTicksNumber ticks around the component centre, whose colors
 * shift one step per timer tick.
 */
public class Throbber extends JComponent implements ActionListener
{
	/**
	 * Array of areas that are the ticks of this <code>Throbber</code>
	 */
	protected Area[] fTickAreas;
	/**
	 * Array of colors that are applied to the ticks
	 */
	protected Color[] fTickColors;
	/**
	 * Color offset inside the tickColors array used for the rotating color scheme
	 */
	protected int fTickColorOffset = 0;

	public static final int STYLE_BARS = 1;
	public static final int STYLE_DOTS = 2;

	protected int fStyle = STYLE_BARS;

	protected double fScale = 1.0d;

	/**
	 * Swing Timer fires on the event dispatch thread every 100 ms. With 15 ticks, a full color
	 * cycle takes 1.5 s.
	 */
	protected Timer fTimer = new Timer(100, this);

	/**
	 * The bounds to be repainted when the timer fires - optimization
	 */
	protected Rectangle fRelativeTicksBounds;
	/**
	 * The bounds that represent the size of the ticks this
	 * <code>Throbber</code> has if the scale is 1.0
	 */
	protected Rectangle fTicksBounds;
	/**
	 * The transformation that is applied to the ticks before rendering them
	 */
	protected AffineTransform fTransform;

	public Throbber()
	{
		buildTicks();
	}

	/**
	 * Returns integer style that indicates the throbber looking style
	 *
	 * @return integer style that indicates the throbber looking style
	 *
	 * @see #setStyle(int)
	 */
	public int getStyle()
	{
		return fStyle;
	}

	/**
	 * Sets the style indicating the look of this throbber
	 *
	 * @param aStyle the style indicating the look of this throbber
	 *
	 * @see #getStyle()
	 */
	public void setStyle(int aStyle)
	{
		if (fStyle != aStyle) {
			fStyle = aStyle;

			buildTicks();
		}
	}

	/**
	 * The number of ticks comprising this <code>Throbber</code>
	 */
	protected int fTicksNumber = 15;

	/**
	 * Gets the number of ticks comprising this <code>Throbber</code>
	 *
	 * @return the number of ticks comprising this <code>Throbber</code>
	 *
	 * @see #setTicksNumber(int)
	 */
	public int getTicksNumber()
	{
		return fTicksNumber;
	}

	/**
	 * Sets the number of ticks comprising this <code>Throbber</code>
	 *
	 * @param aTicksNumber the number of ticks comprising this <code>Throbber</code>
	 *
	 * @throws IllegalArgumentException if the specified number of ticks is less than 5
	 *
	 * @see #getTicksNumber()
	 */
	public void setTicksNumber(int aTicksNumber)
	{
		// Fewer than 5 ticks is rejected. Any count from 5 up rebuilds shapes, colors and bounds.
		if (aTicksNumber < 5) {
			throw new IllegalArgumentException("Invalid tick number: " + aTicksNumber);
		}

		if (fTicksNumber != aTicksNumber) {
			fTicksNumber = aTicksNumber;

			buildTicks();
			repaint();
		}
	}

	/**
	 * Returns a double that represents a scale to apply to the ticks before painting
	 *
	 * @return a double that represents a scale to apply to the ticks before painting
	 *
	 * @see #setScale(double)
	 */
	public double getScale()
	{
		return fScale;
	}

	/**
	 * Sets the scale to be applied to the ticks before painting
	 *
	 * @param aScale the value of the scale
	 */
	public void setScale(double aScale)
	{
		// Zero or negative scales are rejected.
		if (aScale <= 0.0d) {
			throw new IllegalArgumentException("Invalid scale:" + aScale);
		}

		if (fScale != aScale) {
			fScale = aScale;
			calcRelativeTicksBounds();
			repaint();
		}
	}

	/**
	 * Return the scale to be used for ticks painting
	 *
	 * @return the scale
	 *
	 * @see #getScale()
	 */
	protected double getScaleInt()
	{
		// In fill-bounds mode the size-derived scale replaces the one set by setScale.
		return isFillBounds() ? fFillBoundsScale : fScale;
	}

	protected double fFillBoundsScale = 1.0d;

	/**
	 * Returns <code>true</code> if this <code>Throbber</code> is fill bounds
	 * i.e. the scaling of this component is performed in such a way that the
	 * component fills up the entire area
	 *
	 * @return <code>true</code> if this <code>Throbber</code> is fill bounds
	 *			i.e. the scaling of this component is performed in such a way that the
	 *			component fills up the entire area
	 *
	 * @see #setFillBounds(boolean)
	 */
	public boolean isFillBounds()
	{
		return fFillBounds;
	}

	/**
	 * Sets a boolean value indicating the scaling to be applied in this
	 * <code>Throbber</code>, i.e. if set to '<code>true</code>' the scaling of
	 * this component is performed in such a way that the component fills up
	 * the entire area
	 *
	 * @param aFillBounds a value indicating the scaling to be applied in this
	 *						<code>Throbber</code>
	 *
	 * @see #isFillBounds()
	 */
	public void setFillBounds(boolean aFillBounds)
	{
		if (fFillBounds != aFillBounds) {
			fFillBounds = aFillBounds;
			updateFillBoundsScale();
			calcRelativeTicksBounds();
			repaint();
		}
	}

	private void updateFillBoundsScale() {
		if (fTicksBounds != null) {
			// Leaves a 1-pixel gap on each side. For ticks bounds of 192 x 192 in a 100 x 100
			// component, the scale is (100 - 2) / 192, about 0.51. Before the component is sized,
			// w and h are 0 and the result is negative until setBounds recomputes it.
			int gap = 1;
			Insets insets = getInsets();

			int w = getWidth() - insets.left - insets.right;
			int h = getHeight() - insets.top - insets.bottom;

			fFillBoundsScale = Math.min((double)(w - 2 * gap) / fTicksBounds.width,
					(double)(h - 2 * gap) / fTicksBounds.height);
		}
	}

	protected boolean fFillBounds = false;

	/**
	 * The radius of the <code>Throbber</code>
	 */
	protected int fRadius = 48;

	/**
	 * Returns radius defining the size of this <code>Throbber</code>
	 *
	 * @return radius defining the size of this <code>Throbber</code>
	 *
	 * @see #setRadius(int)
	 */
	public int getRadius()
	{
		return fRadius;
	}

	/**
	 * Sets the size of this <code>Throbber</code> defined by the specified radius
	 *
	 * @param aRadius the size of this <code>Throbber</code> defined by the specified radius
	 *
	 * @see #getRadius()
	 */
	public void setRadius(int aRadius)
	{
		if (fRadius != aRadius) {
			fRadius = aRadius;

			buildTicks();
			repaint();
		}
	}

	/**
	 * Returns <code>false</code> since this <code>Throbber</code> is not opaque
	 *
	 * @return <code>false</code>
	 */
	public boolean isOpaque()
	{
		return false;
	}
/////////////////////////////////////////////////////////////////////////////
///////////////////////////// Painting //////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////

	/**
	 * Builds the tick areas and colors and recalculates the bounds
	 */
	protected void buildTicks()
	{
		// The offset is reset because actionPerformed wraps it only when it equals fTicksNumber -
		// 1. An offset left over from a larger count would never wrap.
		fTickColorOffset = 0;

		// The order matters. Colors are sized from fTickAreas, the fill scale needs fTicksBounds,
		// and the relative bounds need the fill scale.
		buildTickAreas();
		buildTickColors();

		calcTicksBounds();
		updateFillBoundsScale();
		calcRelativeTicksBounds();
	}

	/**
	 * Calculates the bounds enclosing all the tick areas.
	 */
	protected void calcTicksBounds()
	{
		fTicksBounds = new Rectangle();

		for (int i = 0; i < fTickAreas.length; i++) {
			fTicksBounds = fTicksBounds.union(fTickAreas[i].getBounds());
		}
	}

	/**
	 * Updates ticks' <code>Area</code> with color values interpolated between
	 * the background and foreground colors of this component.
	 */
	protected void buildTickColors()
	{
		// Tick 0 gets exactly the foreground, since re + N * rf equals rs. Each later tick moves
		// one step toward the background, which is never reached. For black on lightGray with 15
		// ticks, the red channel runs from 0 down the steps to round(192 - 12.8) = 179.
		fTickColors = new Color[fTicksNumber];

		Color fc = getForeground();
		if (fc == null) {
			fc = Color.black;
		}
		float rs = (float)fc.getRed();
		float gs = (float)fc.getGreen();
		float bs = (float)fc.getBlue();
		float as = (float)fc.getAlpha();

		Color bc = getBackground();
		if (bc == null) {
			bc = Color.lightGray;
		}
		float re = (float)bc.getRed();
		float ge = (float)bc.getGreen();
		float be = (float)bc.getBlue();
		float ae = (float)bc.getAlpha();

		double rf = ((double)rs - re ) / fTicksNumber;
		double gf = ((double)gs - ge ) / fTicksNumber;
		double bf = ((double)bs - be ) / fTicksNumber;
		double af = ((double)as - ae ) / fTicksNumber;

		for (int i = 0; i < fTickAreas.length; i++) {
			int r = (int) Math.round(re + (fTicksNumber - i) * rf);
			int g = (int) Math.round(ge + (fTicksNumber - i) * gf);
			int b = (int) Math.round(be + (fTicksNumber - i) * bf);
			int a = (int) Math.round(ae + (fTicksNumber - i) * af);
			fTickColors[i] = new Color(r, g, b, a);
		}
	}

	/**
	 * Overriden from JComponent
	 */
	public void setBackground(Color bg)
	{
		// Tick colors are derived from the foreground and background, so they must be rebuilt on
		// every change.
		super.setBackground(bg);

		buildTickColors();
	}

	/**
	 * Overriden from JComponent
	 */
	public void setForeground(Color fg)
	{
		super.setForeground(fg);

		buildTickColors();
	}


	protected final static int BAR_WIDTH = 32;
	protected final static int BAR_HEIGHT = 16;

	protected void buildTickAreas()
	{
		fTickAreas = new Area[fTicksNumber];

		double angleInc = Math.PI * 2d / fTicksNumber;

		for (int i = 0; i < fTicksNumber; i++) {
			Area tick;
			switch (fStyle) {
			case STYLE_DOTS:
				tick = buildDot();
				break;
			case STYLE_BARS:
			default:
				tick = buildBar();
				break;
			}

			AffineTransform transform = new AffineTransform();

			// Pushes the tick out to x = fRadius. The -BAR_WIDTH / 4 = -8 shift centres the
			// 16-pixel-high shape on the x axis, so the rotation keeps it radial.
			transform.concatenate(AffineTransform.getTranslateInstance(fRadius, -BAR_WIDTH / 4d));

			tick.transform(transform);

			// With 15 ticks each step is 24 degrees. Negative angles run counterclockwise on
			// screen, since y points down.
			tick.transform(AffineTransform.getRotateInstance(angleInc * -i, 0.0, 0.0));

			fTickAreas[i] = tick;
		}
	}

	/**
	 * Builds the "bar" shape <code>Area</code> comprising of rectangle ending with
	 * the half-circles. The shape is assumed to have the coordinates
	 *     x  (0; 8)                (8; 0)
	 *         xxxxxxxxxxxxxxxxxxxxxxxx
	 *         xxxxxxxxxxxxxxxxxxxxxxxx
	 *  (0; 16) xxxxxxxxxxxxxxxxxxxxxxxx (48; 16)
	 *
	 * @return the "bar" shape <code>Area</code> comprising of rectangle ending with
	 * the half-circles
	 */
	protected Area buildBar()
	{
		// The rectangle spans x 8 to 40 and the round caps span 0 to 16 and 32 to 48. The bar is
		// therefore 48 long and 16 high.
		Area result = new Area(new Rectangle2D.Double(BAR_WIDTH / 4d, 0d, BAR_WIDTH, BAR_HEIGHT));

		result.add(new Area(new Ellipse2D.Double(0d, 0d, BAR_HEIGHT, BAR_HEIGHT)));
		result.add(new Area(new Ellipse2D.Double(BAR_WIDTH, 0d, BAR_HEIGHT, BAR_HEIGHT)));

		return result;
	}

	/**
	 * Builds the "dot" shape <code>Area</code>, i.e. the circle with diameter of
	 * {@link #BAR_HEIGHT 16}.
	 *
	 * @return the "dot" shape <code>Area</code>, i.e. the circle with diameter of
	 * {@link #BAR_HEIGHT 16}
	 */
	protected Area buildDot()
	{
		return new Area(new Ellipse2D.Double(0d, 0d, BAR_HEIGHT, BAR_HEIGHT));
	}

/////////////////////////////////////////////////////////////////////////////
//////////////////////////// Running ////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////
	/**
	 * Overriden from the <code>ActionListener</code>, advances the
	 * <code>fTickColorOffset</code> and repaints the <code>Throbber</code>.
	 *
	 * @param e the ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Wraps from the last color index back to 0, so the offset stays in 0..fTicksNumber - 1.
		if (fTickColorOffset == fTicksNumber - 1) {
			fTickColorOffset = 0;
		} else {
			fTickColorOffset++;
		}

		// Only the scaled ring area is repainted. The full repaint is the fallback when no bounds
		// are known yet.
		if (fRelativeTicksBounds != null) {
			repaint(fRelativeTicksBounds);
		} else {
			repaint();
		}

	}

	/**
	 * Starts the <code>Throbber</code> activity
	 *
	 * @see #stop()
	 */
	public void start()
	{
		fTimer.start();
	}

	/**
	 * Returns <code>true</code> if the timer is running
	 *
	 * @return <code>true</code> if the timer is running
	 *
	 * @see #start()
	 * @see #stop()
	 * @see #setRunning(boolean)
	 */
	public boolean isRunning()
	{
		return fTimer.isRunning();
	}

	/**
	 * Depending on the specified flag indicating whether to set running state
	 * or not, the timer is started or stopped.
	 *
	 * @param isRunning a flag indicating whether to set running state or not
	 *
	 * @see #isRunning()
	 * @see #start()
	 * @see #stop()
	 */
	public void setRunning(boolean isRunning)
	{
		if (isRunning) {
			fTimer.start();
		} else {
			fTimer.stop();
		}
	}

	/**
	 * Stops the <code>Throbber</code> activity
	 *
	 * @see #start()
	 */
	public void stop()
	{
		fTimer.stop();
	}

/////////////////////////////////////////////////////////////////////////////
//////////////////////////////// Overrides //////////////////////////////////
/////////////////////////////////////////////////////////////////////////////

	/**
	 * Overrided from <code>JComponent</code> to stop the timer if the
	 * <code>Throbber</code> is not visible,
	 * see also {@link #stop()}
	 *
	 * @see #setRunning(boolean)
	 */
	public void setVisible(boolean aVisible)
	{
		super.setVisible(aVisible);

		// Hiding stops the animation. Showing again does not restart it.
		if (!aVisible && isRunning()) {
			stop();
		}
	}

	/**
	 * Overrided from <code>JComponent</code> to stop the
	 * <code>Timer</code> when the Throbber is removed from the hierarchy
	 *
	 * @see #stop()
	 */
	public void removeNotify()
	{
		// A running Swing Timer keeps firing and keeps a reference to this listener, so it is
		// stopped before the component leaves the hierarchy.
		if (isRunning()) {
			stop();
		}
		super.removeNotify();
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);

		// Both the fill scale and the centre of the transform depend on the size, so they are
		// recomputed on every resize.
		updateFillBoundsScale();
		calcRelativeTicksBounds();
	}

	protected void calcRelativeTicksBounds()
	{
		fTransform = new AffineTransform();
		// The origin moves to the component centre, where the ring of ticks is built, and the
		// scale is applied around it.
		fTransform.translate(getWidth() / 2.0d, getHeight() / 2.0d);
		double scale = getScaleInt();
		fTransform.scale(scale, scale);

		if (fTicksBounds != null) {
			Area bounds = new Area(fTicksBounds);

			bounds.transform(fTransform);

			fRelativeTicksBounds = bounds.getBounds();
		}
	}

	protected void paintComponent(Graphics g)
	{
		// Works on a copy, so the transform and antialiasing do not leak into the caller's
		// Graphics.
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);


		g2d.transform(fTransform);

		if (isRunning()) {
			// Tick i gets color (offset + i) mod N. As the offset grows, the foreground-colored
			// head moves clockwise, with the fading trail behind it.
			for (int i = 0, index = fTickColorOffset; i < fTickAreas.length; i++, index++) {
				if (index >= fTickColors.length) {
					index = 0;
				}
				g2d.setColor(fTickColors[index]);
				g2d.fill(fTickAreas[i]);
			}
		} else { // draw a static state
			// When stopped, every tick uses the middle color, for example index 7 of 15.
			g2d.setColor(fTickColors[fTickColors.length / 2]);

			for (int i = 0; i < fTickAreas.length; i++) {
				g2d.fill(fTickAreas[i]);
			}
		}
	}
}
