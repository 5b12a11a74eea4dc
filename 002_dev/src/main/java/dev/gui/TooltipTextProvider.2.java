package dev.gui;

import java.awt.event.MouseEvent;

/**
 * Interface for classes that can provide context-sensitive tooltip text for
 * the mouse event passed in.
 */
public interface TooltipTextProvider {

    /**
     * Returns the tooltip string that should be display for the specified
     * event.
     */
    String getTooltipText(MouseEvent event);
}
