/*
 * Checks small painting components from dev.gui. An IconComponent is painted at the right edge of
 * a JTextFieldEx and supplies the tooltip only over itself. A BlinkOverlay started before its
 * target has a window attaches to the frame's layered pane once the target is added. A
 * ScalableIcon is drawn from the requested point, and a RotatedLabel measures and paints its text.
 * Painted results are checked by reading pixels back from BufferedImages.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import javax.swing.Icon;
import org.junit.Test;

public class ComponentBaseTest
{
	@Test
	public void iconPainterSitsAtTheAlignedPlaceOfTheFieldAndGivesItsTooltip() throws Exception
	{
		// A solid red 8×8 image makes the icon easy to find among the painted pixels.
		BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics rg = red.getGraphics();
		rg.setColor(Color.RED);
		rg.fillRect(0, 0, 8, 8);
		JTextFieldEx field = new JTextFieldEx();
		IconComponent icon = new IconComponent(new ImageIcon(red), ComponentBase.ALIGN_RIGHT);
		icon.setTooltipText("Caps Lock is ON");
		field.addPainter(icon);
		BufferedImage image = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			field.setSize(200, 30);
			field.paint(image.getGraphics());
		});
		Insets insets = field.getInsets();
		Rectangle bounds = icon.getBounds(image.getGraphics(), field);
		// Right alignment puts the icon 1 pixel inside the right inset, centred in the height left
		// between the insets; with top and bottom insets of 3, for example, y = 3 + (30 - 6 - 8) /
		// 2 = 11.
		assertEquals(new Rectangle(200 - insets.right - 8 - 1, insets.top + (30 - insets.top - insets.bottom - 8) / 2, 8, 8), bounds);
		// The pixel at the icon's centre must be red, proving it was painted at the reported
		// bounds.
		assertEquals(Color.RED.getRGB(), image.getRGB(bounds.x + 4, bounds.y + 4));
		MouseEvent on = new MouseEvent(field, MouseEvent.MOUSE_MOVED, 0, 0, bounds.x + 2, bounds.y + 2, 0, false);
		// (20, 15) lies near the left edge, far from the right-aligned icon, so no tooltip is
		// expected there.
		MouseEvent off = new MouseEvent(field, MouseEvent.MOUSE_MOVED, 0, 0, 20, 15, 0, false);
		assertEquals("Caps Lock is ON", field.getToolTipText(on));
		assertNull(field.getToolTipText(off));
	}

	@Test
	public void blinkOverlayAskedBeforeItsTargetIsInAWindowBlinksOnceTheTargetIsShown() throws Exception
	{
		JLabel label = new JLabel("target");
		BlinkOverlay overlay = new BlinkOverlay(label);
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			// The first start happens before the label has a window and is undone by stop; the
			// second start, after the label joins the frame, must take effect.
			overlay.startBlink();
			overlay.stopBlink();
			frame.add(label);
			overlay.startBlink();
		});
		assertTrue(overlay.isBlinking());
		assertSame(frame.getLayeredPane(), overlay.getParent());
		SwingUtilities.invokeAndWait(() -> { overlay.stopBlink(); frame.dispose(); });
	}

	@Test
	public void halfScaledIconIsPaintedAtTheRequestedPoint()
	{
		ScalableIcon half = new ScalableIcon(ScalableIcon.SIZE_LARGE, true) {
			protected Icon createIcon(int size) {
				// The icon is a new RGB image, which is all black, so black at (45, 45) shows it
				// was drawn from (40, 40), and white at (25, 25) shows nothing went above or left
				// of that point.
				return new ImageIcon(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB));
			}
		};
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 100);
		half.paintIcon(null, g, 40, 40);
		assertEquals(0, image.getRGB(45, 45) & 0xFFFFFF);
		assertEquals(0xFFFFFF, image.getRGB(25, 25) & 0xFFFFFF);
	}

	@Test
	public void rotatedLabelMeasuresItsTextBeforeItIsShown()
	{
		RotatedLabel label = new RotatedLabel("Trial\nexpired");
		// The panel is never shown, so the width has to come from measuring the text without a
		// displayed window.
		new JPanel().add(label);
		assertTrue(label.getPreferredSize().width > 0);
	}

	@Test
	public void rotatedLabelSizedByItsBoundsPaintsItsText() throws Exception
	{
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			RotatedLabel label = new RotatedLabel("Trial");
			JFrame frame = new JFrame();
			frame.getContentPane().setLayout(null);
			frame.getContentPane().add(label);
			label.setBounds(0, 0, 100, 100);
			// addNotify gives the frame its native resources without showing it, so the label can
			// paint into the image.
			frame.addNotify();
			label.paint(image.getGraphics());
			frame.dispose();
		});
		int painted = 0;
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++)
				painted += (image.getRGB(x, y) & 0xFFFFFF) != 0 ? 1 : 0;
		assertTrue(painted > 0);
	}
}
