package com.jp.app.protection.mconsole;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * A small arrow that points up or down; its order map gives the position of
 * the keys it sorts (see MapValueComparator).
 */
public class ScrollArrowIcon implements Icon {

	protected final boolean fUp;
	final Map<Object, Integer> orderMap = new HashMap<Object, Integer>();

	public ScrollArrowIcon(boolean up) {
		fUp = up;
	}

	public int getIconWidth() {
		return 9;
	}

	public int getIconHeight() {
		return 5;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(c != null ? c.getForeground() : java.awt.Color.BLACK);
		for (int i = 0; i < 5; i++)
			g.drawLine(x + i, y + (fUp ? 4 - i : i), x + 8 - i, y + (fUp ? 4 - i : i));
	}
}
