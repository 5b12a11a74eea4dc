package dev.kit.appshell.mconsole.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icons of the server list: a server, and the badges of its status (online,
 * alert); the "connected" variants mark the server that is selected.
 */
public class ServerIcons {

	/**
	 * All icons are drawn once, when the class loads.
	 */
	public static final ImageIcon serverIcon = createIcon(24, new Color(0x8898a8), false);
	public static final ImageIcon connectedServerIcon = createIcon(24, new Color(0x3c6eb4), false);
	public static final ImageIcon onlineBadge = createIcon(10, new Color(0x3ca03c), true);
	public static final ImageIcon connectedOnlineBadge = createIcon(10, new Color(0x2a7a2a), true);
	public static final ImageIcon alertBadge = createIcon(10, new Color(0xd03c28), true);
	public static final ImageIcon connectedAlertBadge = createIcon(10, new Color(0xa02818), true);

	/** A plain icon: a filled circle, or a box with the lines of a server. */
	public static ImageIcon createIcon(int size, Color color, boolean round) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		if (round) {
			// size - 1 keeps the oval and its white outline inside the image: a 10 px badge spans
			// pixels 0 to 9.
			g.fillOval(0, 0, size - 1, size - 1);
			g.setColor(Color.WHITE);
			g.drawOval(0, 0, size - 1, size - 1);
		} else {
			// At size 24: the box starts at x 4 and y 1, 16 wide and 22 high.
			g.fillRoundRect(size / 6, 1, size * 2 / 3, size - 2, 4, 4);
			g.setColor(Color.WHITE);
			g.setStroke(new BasicStroke(1.5f));
			// At size 24 the lines lie at y 6, 10, 14 and 18, from x 8 to x 16; size needs to be
			// at least 5, since size / 5 is the step.
			for (int y = size / 4; y < size - 3; y += size / 5)
				g.drawLine(size / 3, y, size * 2 / 3, y);
		}
		g.dispose();
		return new ImageIcon(image);
	}
}
