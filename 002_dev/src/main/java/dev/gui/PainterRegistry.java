/*
 * Accepts painters; HintEditorPane implements it by delegating to PaintLayers.
 */
package dev.gui;

public interface PainterRegistry
{
	public void addPainter(Painter p);
	public void removePainter(Painter p);
}
