/*
 * Draws a small 12×12 triangular sort arrow that points up or down, depending on the flag fixed at
 * construction. Each paint looks up the arrow colour in UIManager, outlines and fills the
 * triangle, and restores the caller's rendering hints afterwards.
 */
package com.jp.comp.grid.sort;

import dev.gui.actions.BasicAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

public class SortArrowIcon implements Icon {

    /**
     * Up triangle with its apex at (5,0) and its base from (10,5) to (0,5). The translate in
     * paintIcon places it at x+1..x+11 and y+3..y+8, inside the 12×12 box.
     */
    protected Polygon upArrow = new Polygon(new int[] { 5, 10, 0 }, new int[] { 0, 5, 5 }, 3);

    /**
     * Mirror of upArrow: the base runs along y=0 and the apex is at (5,5), so the same translate
     * centres it in the box.
     */
    protected Polygon downArrow = new Polygon(new int[] { 0, 10, 5 }, new int[] { 0, 0, 5 }, 3);

    protected boolean up;

    /**
     * The key is resolved once, when the class loads. paintIcon looks it up in UIManager on every
     * paint.
     */
    private static final String colorKey = decode("");

    public SortArrowIcon(boolean up) {
        this.up = up;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight() {
        // Fixed size. SortHeaderBorder adds getIconWidth to its right inset, so changing this
        // changes the header layout.
        return 12;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth() {
        return 12;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics,
     *      int, int)
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g;
        // The current hints are saved so they can be put back at the end. Without that, later
        // painting on the same Graphics would keep antialiasing and quality rendering on.
        Object rendering = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
        Object antialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Shifts the origin so the polygon coordinates fall inside the icon box. The translate
        // after drawing must undo exactly this offset, or the caller's Graphics is left shifted.
        g.translate(x + 1, y + 3);

        // If the key has no colour, the outline is dark gray and the fill gray. Otherwise the
        // outline uses the colour and the fill uses a darker shade of it.
        Color color = UIManager.getColor(colorKey);
        g.setColor(color != null ? color : Color.DARK_GRAY);
        g.drawPolygon(up ? upArrow : downArrow);
        g.setColor(color != null ? color.darker() : Color.GRAY);
        g.fillPolygon(up ? upArrow : downArrow);
        g.translate(-x - 1, -y - 3);

        g2.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
        if(SortingHeaderRenderer.singlePass){
            int x2 = BasicAction.counter;
            x2++;
            BasicAction.counter=x2;
        }
    }

    /**
     * descifra una cadena constante
     */
    private static String decode(String s) {
        // XORs each character with a key picked by its position modulo 5, cycling through 28, 104,
        // 93, 87 and 107. The interned result is the canonical String instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
