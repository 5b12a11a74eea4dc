/*
 * Paints a five-pixel-square up or down arrow, drawn black when the host component is enabled and
 * in the control shadow color otherwise.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;

/**
 * Small up or down arrow, a few pixels in size.
 */
class ArrowIcon implements Icon {
    private boolean arrowUp;

    public ArrowIcon(boolean arrowUp) {
        this.arrowUp = arrowUp;
    }

    public int getIconHeight() {
        return 5;
    }

    public int getIconWidth() {
        return 5;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(c.isEnabled() ? Color.black : SystemColor.controlShadow);

        // The up arrow draws rows of five, three and one pixels at y+3, y+2 and y+1, so the tip is
        // on top.
        if (arrowUp) {
            g.drawLine(x, y + 3, x + 4, y + 3);
            g.drawLine(x + 1, y + 2, x + 3, y + 2);
            g.drawLine(x + 2, y + 1, x + 2, y + 1);

            return;
        }

        // The down arrow mirrors this, with the five-pixel row at y+1 and the tip at y+3.
        g.drawLine(x, y + 1, x + 4, y + 1);
        g.drawLine(x + 1, y + 2, x + 3, y + 2);
        g.drawLine(x + 2, y + 3, x + 2, y + 3);
    }
}
