/*
 * Paints a funnel outline in a 16-pixel square. It is filled with a fixed color for the selected
 * state or with the component's background otherwise, and the two shared instances cover both
 * states.
 */
package com.jp.comp.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icons of the grid view pane's filter toggle: a funnel, outlined or filled.
 */
class FilterIcon implements Icon
{
	static final Icon icon = new FilterIcon(false);
	static final Icon selectedIcon = new FilterIcon(true);

	private final boolean filled;

	FilterIcon(boolean filled)
	{
		this.filled = filled;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// The six points run along the top edge from x+1 to x+14, narrow to the stem between x+6
		// and x+9, and end at y+14 on the right and y+12 on the left.
		int[] xs = { x + 1, x + 14, x + 9, x + 9, x + 6, x + 6 };
		int[] ys = { y + 2, y + 2, y + 8, y + 14, y + 12, y + 8 };
		g.setColor(filled ? new Color(0x3070C0) : c.getBackground());
		g.fillPolygon(xs, ys, 6);
		g.setColor(Color.DARK_GRAY);
		g.drawPolygon(xs, ys, 6);
	}

	public int getIconWidth() { return 16; }

	public int getIconHeight() { return 16; }
}
