/*
 * Border that gives a grid header a raised look from shades of the component's background.
 */
package com.jp.comp.grid;

import dev.gui.ColorUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

class GridHeaderBorder extends AbstractBorder
{
	public void paintBorder(Component c,Graphics g,int x,int y,int w,int h)
	{
		Color save=g.getColor();
		// A light line on the left and top edges and a dark line on the bottom and right edges
		// give the raised effect; the original color is restored afterwards.
		g.setColor(ColorUtils.highlight(c.getBackground(),0.93));
		g.drawLine(x,y,x,h);
		g.drawLine(x,y,w-2,y);
		g.setColor(ColorUtils.shadow(c.getBackground(),0.85));
		g.drawLine(x+1,h-1,w-2,h-1);
		g.drawLine(w-2,y+1,w-2,h-1);
		g.setColor(save);
	}
}
