package dev.kit.appshell.comp.sidebar;

import java.util.Collection;
import java.util.EventListener;

public interface SideBarModelListener
    extends EventListener
{

    public abstract void itemsAdded(SideBarItemsModel sidebarmodel, Collection collection);

    public abstract void itemsRemoved(SideBarItemsModel sidebarmodel, Collection collection);

    public abstract void itemChanged(SideBarItemsModel sidebarmodel, SideBarItem sidebaritem);

    public abstract void itemAdded(SideBarItemsModel sidebarmodel, SideBarItem sidebaritem);

    public abstract void itemRemoved(SideBarItemsModel sidebarmodel, SideBarItem sidebaritem);
}
