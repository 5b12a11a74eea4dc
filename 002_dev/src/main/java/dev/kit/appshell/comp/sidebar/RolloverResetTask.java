/*
 * Deferred check that clears a side bar page's rollover state when a given screen point is not
 * over any of its items.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.Point;

import javax.swing.SwingUtilities;

class RolloverResetTask implements Runnable
{

    RolloverResetTask(SideBarPage p, Point pt)
    {
        page = p;
        point = pt;
    }

    public void run()
    {
        // Converts in place, so the Point given to the constructor is changed to page coordinates.
        SwingUtilities.convertPointFromScreen(point, page);
        if(!page.isOverItem(point))
            page.fButtonModel.setRollover(false);
    }

    final SideBarPage page;
    final Point point;
}
