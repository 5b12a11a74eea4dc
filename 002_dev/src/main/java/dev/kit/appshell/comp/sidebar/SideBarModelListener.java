package dev.kit.appshell.comp.sidebar;

import java.util.Collection;
import java.util.EventListener;

public interface SideBarModelListener
    extends EventListener
{

    public abstract void itemsAdded(SideBarModel2 sidebarmodel, Collection collection);

    public abstract void itemsRemoved(SideBarModel2 sidebarmodel, Collection collection);

    public abstract void itemChanged(SideBarModel2 sidebarmodel, SideBarItem sidebaritem);

    public abstract void itemAdded(SideBarModel2 sidebarmodel, SideBarItem sidebaritem);

    public abstract void itemRemoved(SideBarModel2 sidebarmodel, SideBarItem sidebaritem);
}
