/*
 * Callbacks for changes to a SideBarItemsModel, with separate methods for single items, for
 * collections of items, and for an item whose content changed in place.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.Collection;
import java.util.EventListener;

public interface SideBarModelListener
    extends EventListener
{

    public abstract void itemsAdded(SideBarItemsModel model, Collection items);

    public abstract void itemsRemoved(SideBarItemsModel model, Collection items);

    public abstract void itemChanged(SideBarItemsModel model, SideBarItem item);

    public abstract void itemAdded(SideBarItemsModel model, SideBarItem item);

    public abstract void itemRemoved(SideBarItemsModel model, SideBarItem item);
}
