package dev.kit.appshell.comp.sidebar;

import java.util.List;

public interface SideBarItemsModel
{

    public abstract void addListener(SideBarModelListener sidebarmodellistener);

    public abstract void removeListener(SideBarModelListener sidebarmodellistener);

    public abstract void addItem(SideBarItem sidebaritem);

    public abstract void insertItem(SideBarItem sidebaritem, int i);

    public abstract int indexOfItem(SideBarItem sidebaritem);

    public abstract boolean removeItem(SideBarItem sidebaritem);

    public abstract SideBarItem removeItem(int i);

    public abstract void clearItems();

    public abstract List getItems();

    public abstract int getSize();

    public abstract boolean isEnabled();

    public abstract SideBarItem getItem(int i);

    public abstract SideBarItem getOwner();
}
