/*
 * Static Swing and AWT helpers: color constants and color arithmetic, gradient paints for
 * toolbars, headers, separators and buttons, rounded glossy fills, platform and look-and-feel
 * checks, key bindings, keystroke text, running work on the event dispatch thread, and
 * plain-text-to-HTML conversion. getDarker and getBrighter feed getHorisontalPaint, which most
 * paint getters and fill methods build on. The paint getters fall back to a flat Color on macOS or
 * when getPixelSize reports fewer than 16 bits. The fill methods change the caller's Graphics2D
 * hints and clip and put them back before returning. The class keeps no instance state, but its
 * public static color fields are mutable and shared.
 */
package dev.gui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import dev.util.VersionSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.geom.RoundRectangle2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

import sun.security.action.GetPropertyAction;

public class UIUtils {
	/**
	 * The factor depends on isMacLookFeel, which is checked once when the class loads; a later
	 * look-and-feel change does not re-run that check for this field.
	 */
	public static Color BORDER_COLOR = new LafColor("controlShadow", isMacLookFeel() ? .75F : .90F);
	public static Color BACKGROUND_COLOR = new LafColor("controlBackground", -.98F);
	/**
	 * These aliases copy the reference at class load, so assigning a new Color to BORDER_COLOR or
	 * BACKGROUND_COLOR later leaves the sidebar, toolbar and status bar fields unchanged.
	 */
	public static Color SIDEBAR_BORDER_COLOR = BORDER_COLOR;
	public static Color SIDEBAR_BACKGROUND_COLOR = BACKGROUND_COLOR;

	public static Color TOOLBAR_BORDER_COLOR = BORDER_COLOR;
	public static Color TOOLBAR_BACKGROUND_COLOR = BACKGROUND_COLOR;


	public static Color STATUSBAR_BORDER_COLOR = BORDER_COLOR;
	public static Color STATUSBAR_BACKGROUND_COLOR = BACKGROUND_COLOR;

// Some constants for compound button colors
	public static Color BUTTON_SHADOW = new LafColor("Button.background", -.55F);
	public static Color BUTTON_DARK_SHADOW = new LafColor("Button.background", -.5F);
	public static Color BUTTON_HIGHLIGHT = new LafColor("Button.background", -.6F);
	public static Color BUTTON_LIGHT_HIGHLIGHT = new LafColor("Button.background", -.65F);
	public static Color BUTTON_SELECTED = new LafColor("Button.background", -.75F);

	public static Color BUTTON_ROLLOVER_BG = new LafColor("Button.background", .95F);
	public static Color BUTTON_SELECTED_BG = new LafColor("Button.background", -.9F, new Color(208, 225, 225));
	public static Color BUTTON_PRESSED_BG = new LafColor("Button.background", -.85F);

	public static Color HYPERLINK = new Color(0, 0, 128); // Navy;
	public static Color HYPERLINK_ROLLOVER = Color.BLUE;

	/**
	 * Factors below 1: getDarker multiplies each component by the factor, and getBrighter divides
	 * by it. The closer a factor is to 1, the subtler the shift, so 0.97 makes a color about 3%
	 * lighter or darker.
	 */
	public static final double TOOLBAR_FACTOR_DARK = 0.90;
	public static final double TOOLBAR_FACTOR_LIGHT = 0.97;
	public static final double SEPARATOR_FACTOR_LIGHT = 0.40;
	public static final double HEADER_FACTOR_DARK = 0.97;
	public static final double HEADER_FACTOR_LIGHT = 0.99;
	public static final double HEADER_3D_FACTOR_DARK = 0.97;
	public static final double HEADER_3D_FACTOR_LIGHT = 0.995;
	public static final double BUTTON_FACTOR_DARK = 0.97;
	public static final double BUTTON_FACTOR_LIGHT = 0.97;


	/**
	 * Gives six lowercase hex digits with no prefix and drops alpha; for example, navy (0,0,128)
	 * becomes 000080.
	 */
	public static String colorToHexString(Color aCoor) {
		return String.format("%02x%02x%02x", aCoor.getRed(), aCoor.getGreen(), aCoor.getBlue());
	}

	/**
	 * Multiplies each RGB component by the factor and truncates the result, keeping alpha. For
	 * example, (200,100,50) with 0.9 gives (180,90,45). The clamp only guards the low end, so
	 * factors above 1 can push a component past 255, which the Color constructor rejects.
	 */
	public static Color getDarker(Color aColor, double aFactor) {
		return new Color(Math.max((int) (aColor.getRed() * aFactor), 0),
				Math.max((int) (aColor.getGreen() * aFactor), 0),
				Math.max((int) (aColor.getBlue() * aFactor), 0),
				aColor.getAlpha());
	}

	/**
	 * Worked example with factor 0.97: i becomes 33, so black turns into (33,33,33). A component
	 * of 10 is raised to 33 and then divided to 34, and a component of 250 divides to 257 and is
	 * capped at 255.
	 */
	public static Color getBrighter(Color aColor, double aFactor) {
		// Returning early also keeps the i computation below from dividing by zero.
		if (aFactor == 1.0) {
			return aColor;
		}
		int r = aColor.getRed();
		int g = aColor.getGreen();
		int b = aColor.getBlue();

		/*
		 * Black becomes grey; non-zero components below i are first raised
		 * to i, then every component is divided by the factor, capped at 255.
		 */

		int i = (int) (1.0 / (1.0 - aFactor));
		if ((r == 0) && (g == 0) && (b == 0)) {
			return new Color(i, i, i, aColor.getAlpha());
		}
		if ((r > 0) && (r < i)) {
			r = i;
		}
		if ((g > 0) && (g < i)) {
			g = i;
		}
		if ((b > 0) && (b < i)) {
			b = i;
		}

		return new Color(Math.min((int) (r / aFactor), 255),
				Math.min((int) (g / aFactor), 255),
				Math.min((int) (b / aFactor), 255),
				aColor.getAlpha());
	}

	/**
	 * Builds a vertical gradient centered on the size. For a height of 20, delta is 9, so aColor1
	 * is fixed at y=1 and aColor2 at y=19. The paint is acyclic, so rows above and below those
	 * points keep the end colors.
	 */
	public static Paint getHorisontalPaint(Color aColor1, Color aColor2, Dimension aSize) {
		float delta = 0.45f * aSize.height;

		float x1 = aSize.width / 2;
		float y1 = aSize.height / 2 - delta;
		float x2 = aSize.width / 2;
		float y2 = aSize.height / 2 + delta;

		return new GradientPaint(x1, y1, aColor1, x2, y2, aColor2);
	}

	public static Paint getGradientPanelPaint(Color aColor, Dimension aSize) {
		return getHeaderPaint(aColor, aSize);
	}

	/**
	 * Color itself implements Paint, so the fallback on macOS or at low color depth is a flat fill
	 * of the unchanged color.
	 */
	public static Paint getToolbarPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16 ? aColor : getHorisontalPaint(getBrighter(aColor, TOOLBAR_FACTOR_LIGHT), getDarker(aColor, TOOLBAR_FACTOR_DARK), aSize);
	}

	public static Paint getStatusBarPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16 ? aColor : getHorisontalPaint(getBrighter(aColor, TOOLBAR_FACTOR_LIGHT), getDarker(aColor, TOOLBAR_FACTOR_DARK), aSize);
	}

	public static Paint getHeader3dPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16 ? aColor : getHorisontalPaint(
				getBrighter(aColor, TOOLBAR_FACTOR_LIGHT),
				getDarker(aColor, TOOLBAR_FACTOR_DARK),
				aSize);
	}

	/**
	 * The gradient is cyclic: it runs from the brightened color at the top to aColor at
	 * mid-height, then back toward the bright color at the bottom.
	 */
	public static Paint getSeparatorPaint(Color aColor, Dimension aSize) {
		return (isMac() || getPixelSize() < 16) ? aColor : new GradientPaint(aSize.width / 2, 0, getBrighter(aColor, SEPARATOR_FACTOR_LIGHT), aSize.width / 2, aSize.height / 2, aColor, true);
	}

	/**
	 * The order is the reverse of the toolbar paint: darker at the top, brighter at the bottom.
	 */
	public static Paint getButtonPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16 ? aColor : getHorisontalPaint(getDarker(aColor, BUTTON_FACTOR_DARK), getBrighter(aColor, BUTTON_FACTOR_LIGHT), aSize);
	}

	public static Paint getHeader3DPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16 ? aColor : getHorisontalPaint(
				getBrighter(aColor, HEADER_3D_FACTOR_LIGHT),
				getDarker(aColor, HEADER_3D_FACTOR_DARK),
				aSize);
	}

	public static Paint getHeaderPaint(Color aColor, Dimension aSize) {
		return getHeaderPaint(null, aColor, aSize);
	}


	/**
	 * The gradient runs horizontally at mid-height, from the darkened color to the base color. It
	 * is mirrored only for right-to-left components; a null component is treated as UNKNOWN and so
	 * gets the left-to-right order. On macOS, alpha is forced to 96, which makes the header
	 * translucent.
	 */
	public static Paint getHeaderPaint(Component aComponent, Color aColor, Dimension aSize) {
		Color color = aColor;
		if (isMac()) {
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 96);
		}

		Color clr1 = getDarker(color, 0.9f);
		Color clr2 = color;
		ComponentOrientation or = aComponent != null ? aComponent.getComponentOrientation() : ComponentOrientation.UNKNOWN;

		// At fewer than 16 bits per pixel, a flat color darkened by 0.95 replaces the gradient.
		return (getPixelSize() < 16) ? getDarker(color, 0.95f) : new GradientPaint(0, aSize.height / 2, or != ComponentOrientation.RIGHT_TO_LEFT ? clr1 : clr2, aSize.width, aSize.height / 2, or != ComponentOrientation.RIGHT_TO_LEFT ? clr2 : clr1);
	}

	/**
	 * The vertical form of the header paint: it runs from the color darkened by 0.92 at the top to
	 * the plain color at the bottom, with the same macOS alpha and low-color-depth rules.
	 */
	public static Paint getHeaderPaintV(Color aColor, Dimension aSize) {
		Color color = aColor;
		if (isMac()) {
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 96);
		}

		return (getPixelSize() < 16) ? getDarker(color, 0.95f) : new GradientPaint(aSize.width / 2, 0, getDarker(color, 0.92f), aSize.width / 2, aSize.height, color);
	}

	/**
	 * Draws a shadow rectangle plus a highlight line along the bottom and right edges. The insets
	 * of 1,1,2,2 match this: one shadow pixel at the top and left, and a shadow plus highlight
	 * pixel at the bottom and right.
	 */
	public static class ScrollPaneBorder extends AbstractBorder {
	  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Moves the origin so the drawing uses local coordinates; the matching reverse translate
		// hands the Graphics back to the caller unshifted.
		g.translate(x, y);

		g.setColor(UIManager.getColor("controlShadow"));
		g.drawRect(0, 0, width - 2, height - 2);
		g.setColor(UIManager.getColor("controlHighlight"));
		g.drawLine(1, height - 1, width - 1, height - 1);
		g.drawLine(width - 1, 1, width - 1, height - 1);

		g.translate(-x, -y);
	  }

	  /**
	   * Allocates fresh Insets, so callers may change the result without touching shared state.
	   */
	  public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	  }

	  public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = 1;
		insets.left = 1;
		insets.bottom = 2;
		insets.right = 2;
		return insets;
	  }
	}

	/**
	 * True only when the Windows look and feel is installed, the desktop reports an active XP
	 * theme, the system property swing.noxp is unset, and the look and feel is not the Windows
	 * Classic subclass. A missing themeActive property counts as false.
	 */
	public static boolean isWinXPLookFeel(){
		boolean result = false;

		if (UIManager.getLookAndFeel() instanceof WindowsLookAndFeel) {
		  Boolean themeActive = (Boolean) Toolkit.getDefaultToolkit().
			  getDesktopProperty("win.xpstyle.themeActive");
		  if (themeActive == null) {
			themeActive = Boolean.FALSE;
		  }
		  result = (themeActive.booleanValue() && AccessController.doPrivileged(new
			  GetPropertyAction("swing.noxp")) == null) &&
			!"com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel".equals(
			UIManager.getLookAndFeel().getClass().getName());
		}

		return result;
	}

	public static boolean isMacLookFeel() {
		return UIManager.getLookAndFeel().getClass().getName().equals("com.apple.laf.AquaLookAndFeel");
	}

	/**
	 * Matches either the mrj.version property or an os.name of Mac OS X in any case. Any exception
	 * while reading the properties, such as a security refusal, yields false.
	 */
	public static boolean isMac() {
		try {
			return System.getProperty("mrj.version") != null || "mac os x".equalsIgnoreCase(
					System.getProperty("os.name"));
		}
		catch (Exception ex) {
			return false;
		}
	}

	public static boolean isWindows(){
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	/**
	 * Splits os.version on dots and keeps the leading digits of each part, with 0 for a part that
	 * has none. For example, 10.15.7 gives [10,15,7], 6.1-beta gives [6,1], and an empty string
	 * gives [0].
	 */
	public static int[] getOsVersion() {
		String[] strResult = System.getProperty("os.version").split("\\.");
		int[] result = new int[strResult.length];

		int i = 0;
		for (String part : strResult) {
			String digits = part.replaceAll("\\D.*", "");
			result[i++] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
		}

		return result;
	}

	/**
	 * Bits per pixel of the default color model. The paint getters treat any value below 16 as too
	 * few colors for a gradient.
	 */
	public static int getPixelSize(){
		return Toolkit.getDefaultToolkit().getColorModel().getPixelSize();
	}

	/**
	 * Paints a two-part fill: first a gradient band from just above mid-height down, then a
	 * rounded upper part on top of it. Rendering hints and the clip are saved first and restored
	 * at the end, because the Graphics2D belongs to the caller.
	 */
	public static void fillGlassRect(Graphics2D aGraphics, Color aColor,    Rectangle aRect, int aRadius){
		Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Shape clip = aGraphics.getClip();
		if (aRadius > 0) {
			// Corners are rounded only for a positive radius; the arc arguments are diameters,
			// hence 2 * aRadius. The clip is intersected with the existing clip, not replaced.
			aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
		}

		Color upperColor = getBrighter(aColor, 0.92);
		Color lowerColor = getDarker(aColor, 0.95);
		Dimension size = aRect.getSize();

	   aGraphics.setPaint(getHorisontalPaint(getDarker(lowerColor, 0.80), Color.WHITE, aRect.getSize()));
	   aGraphics.fillRect(aRect.x, aRect.y + aRect.height/2-4, aRect.width, aRect.height);


		aGraphics.setPaint(getHorisontalPaint(Color.WHITE, getDarker(upperColor, 0.80), aRect.getSize()));
		aGraphics.fillRoundRect(aRect.x, aRect.y - 10, aRect.width + 1, aRect.y + aRect.height / 2 + 10, 10, 10);

		aGraphics.setClip(clip);
		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
	}

	/**
	 * Fills the rectangle with a strong vertical gradient, then brightens the top half with a
	 * faint white layer and draws a 2-pixel line at the middle. Hints and clip are restored as in
	 * fillGlassRect.
	 */
	public static void fillGlossyRect(Graphics2D aGraphics, Color aColor, Rectangle aRect, int aRadius) {
		Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Shape clip = aGraphics.getClip();
		if (aRadius > 0) {
			aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
		}

		Color lowerColor = getDarker(aColor, 0.99);

		// Factor 0.35 divides each component by 0.35, about 2.9 times brighter and capped at 255,
		// so the top of the gradient is much lighter than the bottom.
		aGraphics.setPaint(getHorisontalPaint(getBrighter(lowerColor, 0.35), getDarker(lowerColor, 0.85), aRect.getSize()));
		aGraphics.fillRect(aRect.x, aRect.y, aRect.width, aRect.height);
		aGraphics.setPaint(new Color(250, 255, 255, 24));
		aGraphics.fillRect(aRect.x, aRect.y, aRect.width, aRect.height / 2);

		// With integer division, 255 / 60 gives an alpha of 4, so the midline is barely visible.
		aGraphics.setPaint(new Color(250, 255, 255, 255 / 60 ));
		aGraphics.fillRect(aRect.x, aRect.y + aRect.height / 2 -1, aRect.width, 2);

		aGraphics.setClip(clip);
		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
	}

	/**
	 * Uses the caller's own top and bottom colors instead of deriving them, then adds a white
	 * layer with alpha 32 over the top half.
	 */
	public static void fillGlossyRect(Graphics2D aGraphics, Color aBottomColor, Color aTopColor, Rectangle aRect, int aRadius) {
		Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Shape clip = aGraphics.getClip();
		if (aRadius > 0) {
			aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
		}

		aGraphics.setPaint(getHorisontalPaint(aTopColor, aBottomColor, aRect.getSize()));
		aGraphics.fillRect(aRect.x, aRect.y, aRect.width, aRect.height);
		aGraphics.setPaint(new Color(255, 255, 255, 32));
		aGraphics.fillRect(aRect.x, aRect.y, aRect.width, aRect.height / 2);
		aGraphics.setClip(clip);

		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
	}

	/**
	 * A plain raised fill: a gradient from the color brightened by 0.97 at the top to the color
	 * darkened by 0.90 at the bottom, clipped to rounded corners when the radius is positive.
	 */
	public static void fill3DRect(Graphics2D aGraphics, Color aColor, Rectangle aRect, int aRadius) {
		Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		Shape clip = aGraphics.getClip();
		if (aRadius > 0) {
			aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
		}

		aGraphics.setPaint(getHorisontalPaint(getBrighter(aColor, 0.97), getDarker(aColor, 0.90), aRect.getSize()));
		aGraphics.fill(aRect);

		aGraphics.setClip(clip);
		aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
		aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
	}

	/**
	 * Binds through the action's NAME value, so two actions with the same name replace each other
	 * in the ActionMap. Only this component's own maps are changed.
	 */
	public static void registerActionBinding(JComponent aComponent, KeyStroke aKeyStroke, Action anAction) {
		String actionName = (String) anAction.getValue(Action.NAME);
		// JTable bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so they still fire while a child
		// of the table, such as a cell editor, holds focus; other components react only while
		// focused.
		InputMap inputMap = aComponent.getInputMap(aComponent instanceof JTable ? JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT : JComponent.WHEN_FOCUSED);
		inputMap.put(aKeyStroke, actionName);
		aComponent.getActionMap().put(actionName, anAction);
	}

	/**
	 * The keystroke and action must match the earlier registration. Removal goes by name, so it
	 * also drops any other action stored under the same NAME.
	 */
	public static void unRregisterActionBinding(JComponent aComponent, KeyStroke aKeyStroke, Action anAction) {
		String actionName = (String) anAction.getValue(Action.NAME);
		InputMap inputMap = aComponent.getInputMap(aComponent instanceof JTable ? JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT : JComponent.WHEN_FOCUSED);
		inputMap.remove(aKeyStroke);
		aComponent.getActionMap().remove(actionName);
	}

	public static boolean applyComponentOrientation(Container aContainer){
		boolean result = false;
		ComponentOrientation or = ComponentOrientation.getOrientation(Locale.getDefault());
		// Right-to-left orientation is applied only when the default locale is right-to-left and
		// the system property dev.gui.ignoreComponentOrientation is not exactly "true". The return
		// value tells the caller whether anything changed.
		if (or == ComponentOrientation.RIGHT_TO_LEFT && !"true".equals(System.getProperty("dev.gui.ignoreComponentOrientation", null))){
			aContainer.applyComponentOrientation(or);
			result = true;
		}

		return result; 
	}

	/**
	 * A null keystroke gives null. Otherwise the result is the modifier text, then the
	 * look-and-feel accelerator delimiter (defaulting to +), then the key text. A keystroke with
	 * no modifiers gets no delimiter.
	 */
	public static String formatKeyStroke(KeyStroke aKeyStroke) {
		String result = null;

		if (aKeyStroke != null) {
			result = "";
			int modifiers = aKeyStroke.getModifiers();

			if (modifiers > 0) {
				result = KeyEvent.getKeyModifiersText(modifiers);
				String acceleratorDelimiter = UIManager.getString(
						"MenuItem.acceleratorDelimiter");
				if (acceleratorDelimiter == null) {
					acceleratorDelimiter = "+";
				}
				result += acceleratorDelimiter;
			}

			int keyCode = aKeyStroke.getKeyCode();

			// Typed-character keystrokes have key code 0, so they are shown by their character
			// instead of key text.
			if (keyCode != 0) {
				result += KeyEvent.getKeyText(keyCode);
			}
			else {
				result += aKeyStroke.getKeyChar();
			}

		}

		return result;
	}

	/**
	 * Runs the task directly when already on the event dispatch thread, because
	 * SwingUtilities.invokeAndWait refuses to be called from that thread.
	 */
	public static void invokeAndWait(Runnable aRunnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			aRunnable.run();
		}
		else {
			try {
				SwingUtilities.invokeAndWait(aRunnable);
			}
			catch (InvocationTargetException ex) {
				Throwable cause = ex.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new RuntimeException(cause);
			}
			catch (InterruptedException ex1) {
				Thread.currentThread().interrupt();
				throw new RuntimeException(ex1);
			}
		}
	}

	/**
	 * Only runs when the reported Java version is at least 9. Desktop.requestForeground is looked
	 * up by reflection, so this class carries no direct reference to it. Any failure is printed
	 * and leads to false.
	 */
	public static boolean desktopRequestForeground(boolean allWindows){
		boolean result = false;

		if (VersionSupport.getJavaVersion() >= 9) {
			try {
				Class desktopClass = Class.forName("java.awt.Desktop");
				Object desktop = desktopClass.getMethod("getDesktop").invoke(null);
				desktop.getClass().getMethod("requestForeground", boolean.class).invoke(desktop, allWindows);

				result = true;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Follows the same reflective, version-gated pattern as desktopRequestForeground, calling
	 * Taskbar.setIconImage; the result tells whether the call went through.
	 */
	public static boolean taskbarSetIconImage(Image anImage){
		boolean result = false;

		if (VersionSupport.getJavaVersion() >= 9) {
			try {
				Class taskBarClass = Class.forName("java.awt.Taskbar");
				Object taskbar = taskBarClass.getMethod("getTaskbar").invoke(null);
				taskbar.getClass().getMethod("setIconImage", Image.class).invoke(taskbar, anImage);

				result = true;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Puts a br after every line, the last one included, and wraps the whole in html tags. Text is
	 * not escaped, and an empty string gives just the two tags.
	 */
	public static String asMultipleLinesHtmlText(String aText){
		StringBuffer result = new StringBuffer("<html>");

		BufferedReader br = new BufferedReader(new StringReader(aText));
		try {
			String line;
			while((line = br.readLine()) != null){
				result.append(line).append("<br>");
			}
		}
		catch (IOException aE) {
		}

		result.append("</html>");

		return result.toString();
	}

	/**
	 * Each line becomes a table row and each tab-separated piece becomes a cell. A trailing >> or
	 * || on a cell sets right or center alignment and is stripped before the emphasis markers are
	 * checked. For example, **Sum**>> becomes a right-aligned bold Sum.
	 */
	public static String asTableHtmlText(String aText){
		StringBuffer result = new StringBuffer("<html><table cellspacing=\"1\" cellpadding=\"1\">");

		BufferedReader br = new BufferedReader(new StringReader(aText));
		try {
			String line;
			String boldItalicMarkup = "***";
			String boldMarkup = "**";
			String italicMarkup = "*";
			while((line = br.readLine()) != null){
				result.append("<tr>");

				// String.split drops trailing empty strings, so tabs at the end of a line add no
				// empty cells, while an empty line still gives one empty cell.
				for (String cell : line.split("\\t")) {
					if (cell.endsWith(">>")){
						result.append("<td align=\"right\">");
						cell = cell.substring(0, cell.length()-2);
					}
					else if (cell.endsWith("||")){
						result.append("<td align=\"center\">");
						cell = cell.substring(0, cell.length()-2);
					}
					else {
						result.append("<td>");
					}

					// The longest marker is tested first, so ***x*** becomes bold italic instead
					// of matching the two-star or one-star rule.
					if (cell.startsWith(boldItalicMarkup) && cell.endsWith(boldItalicMarkup)) {
						result.append("<b><i>").append(cell, boldItalicMarkup.length(), cell.length() - boldItalicMarkup.length()).append(
								"</i></b>");
					}
					else if (cell.startsWith(boldMarkup) && cell.endsWith(boldMarkup)) {
						result.append("<b>").append(cell, boldMarkup.length(), cell.length() - boldMarkup.length()).append(
								"</b>");
					}
					else if (cell.startsWith(italicMarkup) && cell.endsWith(italicMarkup)) {
						result.append("<i>").append(cell, italicMarkup.length(), cell.length() - italicMarkup.length()).append(
								"</i>");
					}
					else {
						result.append(cell);
					}

					result.append("</td>");
				}

				result.append("</tr>");
			}

		}
		catch (IOException aE) {
		}

		result.append("</table></html>");

		return result.toString();
	}

}
