/*
 * Contract for the ordered item list behind a side bar: items can be added, inserted at an index,
 * looked up, removed and cleared, and listeners are told of changes.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.List;

public interface SideBarItemsModel
{

    public abstract void addListener(SideBarModelListener listener);

    public abstract void removeListener(SideBarModelListener listener);

    public abstract void addItem(SideBarItem item);

    public abstract void insertItem(SideBarItem item, int index);

    public abstract int indexOfItem(SideBarItem item);

    /**
     * Removing by item reports whether it was present, while the index overload below returns the
     * removed item.
     */
    public abstract boolean removeItem(SideBarItem item);

    public abstract SideBarItem removeItem(int index);

    public abstract void clearItems();

    public abstract List getItems();

    public abstract int getSize();

    public abstract boolean isEnabled();

    public abstract SideBarItem getItem(int index);

    public abstract SideBarItem getOwner();
}
