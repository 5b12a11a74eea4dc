/*
 * Callbacks fired when a side bar gains or loses a page.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.EventListener;

public interface SideBarListener
    extends EventListener
{

    public abstract void pageAdded(SideBar sideBar, SideBarPage page);

    public abstract void pageRemoved(SideBar sideBar, SideBarPage page);
}
