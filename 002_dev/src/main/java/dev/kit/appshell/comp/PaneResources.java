/*
 * Supplies a 9 by 9 pixel triangle icon drawn in the component's foreground color. It points down
 * while the enclosing collapsible pane is expanded and right while it is collapsed.
 */
package dev.kit.appshell.comp;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * Icons of the collapsible panes.
 */
public class PaneResources {

	/** Arrow of the toggle button of a collapsible pane. */
	public static final Icon TOGGLE_ICON = new Icon() {
		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 9;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(c.getForeground());
			// The button sits in the header panel, whose parent is the pane; anything not nested
			// that way is drawn as expanded.
			boolean expanded = !(c.getParent() != null && c.getParent().getParent() instanceof CollapsiblePane)
					|| ((CollapsiblePane) c.getParent().getParent()).isExpanded();
			Polygon p = expanded
					? new Polygon(new int[] { x, x + 8, x + 4 }, new int[] { y + 2, y + 2, y + 7 }, 3)
					: new Polygon(new int[] { x + 2, x + 7, x + 2 }, new int[] { y, y + 4, y + 8 }, 3);
			g.fillPolygon(p);
		}
	};
}
