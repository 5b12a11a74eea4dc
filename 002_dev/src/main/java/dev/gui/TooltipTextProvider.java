/*
 * Supplies tooltip text for a mouse event, so an implementor can choose text by pointer position.
 */
package dev.gui;

import java.awt.event.MouseEvent;

public interface TooltipTextProvider {
	public String getTooltipText(MouseEvent e);
}
