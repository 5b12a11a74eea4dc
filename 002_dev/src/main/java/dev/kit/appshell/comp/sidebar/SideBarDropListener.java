/*
 * Drives a page's delayed auto-expand during drag and drop. Entering the page enables it, and
 * moving over the item area starts the delayed invoker. Leaving the page cancels a pending run.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.DropListenerAdapter;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;

class SideBarDropListener extends DropListenerAdapter
{
    SideBarDropListener(SideBarPage pg)
    {
        super();
        page = pg;
    }

    public void dragEnter(DropTargetDragEvent event)
    {
        SideBarPage.setAutoExpandEnabled(page, true);
    }

    public void dragExit(DropTargetEvent event)
    {
        if(page.fAutoExpandDelayedInvoker.isRunning())
            page.fAutoExpandDelayedInvoker.stop();
    }

    public void dragOver(DropTargetDragEvent event)
    {
        // The isRunning check keeps repeated dragOver events from calling schedule again while a
        // run is pending.
        if(!page.fAutoExpandDelayedInvoker.isRunning() && SideBarPage.isAutoExpandEnabled(page) && page.getItemBounds().contains(event.getLocation()))
            page.fAutoExpandDelayedInvoker.schedule();
    }

    final SideBarPage page;
}
