/*
 * List selection model for a side bar that passes layout-affecting mode changes on to the side
 * bar.
 */
package dev.kit.appshell.comp.sidebar;

import javax.swing.DefaultListSelectionModel;

class SideBarSelectionModel extends DefaultListSelectionModel
{

    SideBarSelectionModel(SideBar s)
    {
        super();
        sideBar = s;
    }

    public void setSelectionMode(int selectionMode)
    {
        if(getSelectionMode() != selectionMode)
        {
            // Mode 0 is SINGLE_SELECTION; only a switch into or out of it revalidates, e.g. 0 to 2
            // does and 1 to 2 does not.
            boolean revalidate = getSelectionMode() == 0 || selectionMode == 0;
            super.setSelectionMode(selectionMode);
            if(revalidate)
                sideBar.revalidate();
        }
    }

    public void removeSelectionInterval(int i, int j)
    {
        // In single-selection mode removal is ignored, so the selected index stays selected.
        if(getSelectionMode() != 0)
            super.removeSelectionInterval(i, j);
    }

    final SideBar sideBar;
}
