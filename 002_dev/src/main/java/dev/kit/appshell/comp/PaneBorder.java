/*
 * Line border for CollapsiblePane that draws a rounded outline with antialiasing.
 */
package dev.kit.appshell.comp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.LineBorder;

class PaneBorder extends LineBorder {
	PaneBorder(Color color) {
		super(color);
	}

	@Override
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
		// The rendering hints and colour are saved first and restored at the end, so later
		// painting on this Graphics is unaffected.
		Graphics2D g2d = (Graphics2D)g;

		Object oldAAMode = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object oldRenderMode = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY) ;

		// Precondition: the component must be a CollapsiblePane, or the cast throws. The arc is a
		// diameter, so radius 4 gives 8.
		int arcSize = ((CollapsiblePane)component).getCornerRadius() * 2;

		Color prev = g2d.getColor();
		g2d.setColor(lineColor);

		if (arcSize > 0) {
			// width - 1 and height - 1 keep the one-pixel stroke inside the given bounds.
			g2d.drawRoundRect(x, y, width - 1, height - 1, arcSize, arcSize);
			if (CollapsiblePane.compatMode) {
				// In compatMode a square outline is drawn over the rounded one.
				g2d.drawRect(x, y, width - 1, height - 1);
			}
		} else
			g2d.drawRect(x, y, width - 1, height - 1);

		g2d.setColor(prev);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAMode);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderMode) ;
	}
}
