/*
 * Draws a one-pixel frame with a drop shadow. A rectangle in one UIManager color covers all but
 * the last column and row, and those are then drawn in a second color, offset by one pixel from
 * the corner. The insets of 1 on top and left and 2 on bottom and right cover exactly those
 * pixels, so content never overlaps them.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class ShadowBorder
	extends AbstractBorder {

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.translate(x, y);
		g.setColor(UIManager.getColor(strings[0]));
		g.drawRect(0, 0, width - 2, height - 2);
		g.setColor(UIManager.getColor(strings[1]));

		/* bottom */
		g.drawLine(1, height - 1, width - 1, height - 1);

		/* right */
		g.drawLine(width - 1, 1, width - 1, height - 1);
		// Undoing the translate keeps the shared Graphics origin where later painting expects it.
		g.translate(-x, -y);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = 1;
		insets.left = 1;
		insets.bottom = 2;
		insets.right = 2;
		return insets;
	}
	private static final String[] strings = { decode(""), decode("") };

	/* decodes XOR-masked string constants */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 34;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 87;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
