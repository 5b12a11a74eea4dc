package dev.kit.appshell.comp.toolbar;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * Border of a tool bar: a little room around the buttons and, when the host
 * shows bumps, a grip at the start.
 */
class ToolbarBorder extends AbstractBorder {

	static final long serialVersionUID = 1L;

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		boolean bumps = c instanceof ActionToolbar && ((ActionToolbar) c).isEnabledInHost();
		// A left inset of 7 holds the grip's dots, drawn at x+2 to x+3, plus a gap before the
		// buttons.
		insets.set(1, bumps ? 7 : 2, 1, 2);
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (c instanceof ActionToolbar && ((ActionToolbar) c).isEnabledInHost()) {
			g.setColor(UIManager.getColor("controlShadow"));
			// The dots are 2 by 2 and 3 pixels apart, leaving 3 pixels free at each end. A height
			// of 20 gives dots at y+3, 6, 9, 12 and 15.
			for (int dy = y + 3; dy < y + height - 3; dy += 3)
				g.fillRect(x + 2, dy, 2, 2);
		}
	}
}
