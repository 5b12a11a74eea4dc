/*
 * Viewport for the flat scroll pane that reports itself as non-opaque and hides any visible scroll
 * buttons while the view position changes.
 */
package dev.gui;

import java.awt.Point;

import javax.swing.JViewport;

/**
 * Transparent viewport that hides the scroll buttons while the view moves.
 */
class ScrollPaneViewport extends JViewport {

    final FlatScrollPane scrollPane;

    ScrollPaneViewport(FlatScrollPane scrollPane) {
        super();
        this.scrollPane = scrollPane;
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public void setViewPosition(Point p) {
        // Each button's visibility is recorded first, so only buttons that were showing are hidden
        // and afterwards shown again.
        boolean upVisible = scrollPane.btnScrollUp.isVisible();

        if (upVisible == true) {
            scrollPane.btnScrollUp.setVisible(false);
        }

        boolean downVisible = scrollPane.btnScrollDown.isVisible();

        if (downVisible == true) {
            scrollPane.btnScrollDown.setVisible(false);
        }

        // The view moves while those buttons are hidden.
        super.setViewPosition(p);

        if (upVisible == true) {
            scrollPane.btnScrollUp.setVisible(true);
        }

        if (downVisible == true) {
            scrollPane.btnScrollDown.setVisible(true);
        }
    }
}
