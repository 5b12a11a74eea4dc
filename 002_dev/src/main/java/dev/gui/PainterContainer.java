/*
 * A painter that also lets other painters be added and removed.
 */
package dev.gui;

public interface PainterContainer extends Painter
{
	public void addPainter(Painter p);
	public void removePainter(Painter p);
}
