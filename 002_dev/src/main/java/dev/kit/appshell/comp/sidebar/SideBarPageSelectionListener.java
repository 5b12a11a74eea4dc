/*
 * Turns a page's action event into a selection change on the side bar: an expanded page's index is
 * deselected, and a collapsed page's index is selected.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SideBarPageSelectionListener
    implements ActionListener
{

    SideBarPageSelectionListener(SideBar sbar)
    {
        super();
        sideBar = sbar;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The event source must be a SideBarPage, or the cast throws.
        SideBarPage page = (SideBarPage)e.getSource();
        // The index comes from the model's item list, and an item that is not found gives -1.
        int index = sideBar.getSideBarModel().getItems().indexOf(page.getSideBarItem());
        if(page.isExpanded())
        {
            sideBar.fSelectionModel.removeSelectionInterval(index, index);
            if(!SideBarPage.SKIP_FLAG)
                return;
        }
        sideBar.fSelectionModel.addSelectionInterval(index, index);
    }

    final SideBar sideBar;
}
