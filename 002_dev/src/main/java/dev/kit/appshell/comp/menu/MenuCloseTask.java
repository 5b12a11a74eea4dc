/*
 * Runnable that performs an ActionMenuSupport rebuild only if one was flagged, and clears the flag
 * even when the rebuild throws.
 */
package dev.kit.appshell.comp.menu;

class MenuCloseTask implements Runnable
{

    MenuCloseTask(ActionMenuSupport mnu)
    {
        super();
        item = mnu;
    }

    public void run()
    {
        try
        {
            if(item.rebuildPending)
                item.rebuild();
        }
        finally
        {
            item.rebuildPending = false;
        }
    }

    final ActionMenuSupport item;
}
