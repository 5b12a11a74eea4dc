/*
 * Wraps another border so that a table header cell has room, and paint, for its renderer's action
 * icons and sort icon. getBorderInsets copies the inner insets and widens the right side by 12 px
 * per action plus the width of the icon for the current sort state. Sort state 1 shows the
 * renderer's ascending icon, state 2 the descending icon, and any other value shows no sort icon.
 * The insets are cached until setSortState records a different state. paintBorder also records the
 * action strip's bounds on the owning renderer for hit testing.
 */
package com.jp.comp.grid.sort;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class SortHeaderBorder implements Border, UIResource {

    protected Border fInnerBorder;

    /**
     * Rebuilt by getBorderInsets only while null. Only setSortState clears it.
     */
    protected Insets fCachedInsets;
    
    protected int fSortState;

    private final SortingHeaderRenderer ownerRenderer;
    
    public SortHeaderBorder(SortingHeaderRenderer renderer, Border b) {
        ownerRenderer = renderer;
        fInnerBorder = b;
    }

    /**
     * @return Returns the sortState.
     */
    public int getSortState() {
        return fSortState;
    }

    /**
     * @param sortState
     *            The sortState to set.
     */
    public void setSortState(int sortState) {
        // Setting the same state again keeps the cached insets.
        if (fSortState != sortState) {
            this.fSortState = sortState;
            fCachedInsets = null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
     */
    public Insets getBorderInsets(Component c) {
        if (fCachedInsets == null) {
            // The insets are cloned so the edits below do not alter the object returned by the
            // inner border.
            fCachedInsets = (Insets) fInnerBorder.getBorderInsets(c).clone();
            fCachedInsets.left = Math.max(fCachedInsets.left, 2);
            fCachedInsets.right = Math.max(fCachedInsets.right, 2);
            // Example: inner right inset 1, two actions, state 2 and a 12 px descending icon give
            // max(1,2)=2, then 2+24=26, then 26+12=38.
            fCachedInsets.right += ownerRenderer.getActionCount() * 12;
            switch (fSortState) {
                case 1:
                    fCachedInsets.right += ownerRenderer.ascendingIcon.getIconWidth();
                    if (SortingHeaderRenderer.singlePass) fCachedInsets.right += ownerRenderer.descendingIcon.getIconWidth();
                    break;
                case 2:
                    fCachedInsets.right += ownerRenderer.descendingIcon.getIconWidth();
                    break;
                default:
                    break;
            }
        }
        return fCachedInsets;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.border.Border#isBorderOpaque()
     */
    public boolean isBorderOpaque() {
        return fInnerBorder.isBorderOpaque();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.border.Border#paintBorder(java.awt.Component,
     *      java.awt.Graphics, int, int, int, int)
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        fInnerBorder.paintBorder(c, g, x, y, width, height);
        Icon icon = null;
        switch (fSortState) {
            case 1:
                icon = ownerRenderer.ascendingIcon;
                break;
            case 2:
                icon = ownerRenderer.descendingIcon;
                break;
            default:
                break;
        }
        int actionCount = ownerRenderer.getActionCount();
        Insets borderInsets = getBorderInsets(c);
        // Icons start at the left edge of the reserved right strip and move rightwards.
        int iconsX = x + width - borderInsets.right;
        // Centres a 12 px row vertically. For example, a height of 20 puts the row at y+4.
        int iconsY = y + (height - 12) / 2;
        
        // The strip is stored in the parent's coordinates by adding the component's location, so
        // header mouse points can be tested against it. Its width is 12 px per action.
        ownerRenderer.actionBounds.setRect(c.getLocation().x + width - borderInsets.right,
        		c.getLocation().y + (height - 12) / 2,
        		actionCount * 12,
        		12);
        for (int i = 0; i < ownerRenderer.actions.size(); i++) {
            BasicAction action = (BasicAction) ownerRenderer.actions.get(i);
            // Hidden actions are skipped and do not advance x. Each visible action takes a 12 px
            // slot.
            if (action.isVisible()) {
                Icon actionIcon = action.getIcon();
                actionIcon.paintIcon(c, g, iconsX, iconsY);
                iconsX += 12;
            }
            if (SortingHeaderRenderer.singlePass) break;
        }
        
        // The sort icon is drawn after the action icons, at the next free slot.
        if (icon != null) icon.paintIcon(c, g, iconsX, iconsY);
    }
}
