package dev.kit.appshell.comp.sidebar;

import java.util.EventListener;

public interface SideBarListener
    extends EventListener
{

    public abstract void pageAdded(SideBar sidebar, SideBarPage sidebarpage);

    public abstract void pageRemoved(SideBar sidebar, SideBarPage sidebarpage);
}
