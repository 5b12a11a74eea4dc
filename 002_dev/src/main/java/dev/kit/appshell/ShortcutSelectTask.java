/*
 * Runnable that tries to select a sidebar shortcut item. When that attempt fails, it passes null
 * to selectShortcut instead.
 */
package dev.kit.appshell;

import dev.kit.appshell.comp.sidebar.ShortcutsSideBar;
import dev.kit.appshell.comp.sidebar.SideBarItem;

class ShortcutSelectTask implements Runnable {
    final SideBarController owner;
    final SideBarItem item;
    final ShortcutsSideBar sideBar;


    ShortcutSelectTask(SideBarController owner, ShortcutsSideBar sideBar, SideBarItem item) {
        this.owner = owner;
        this.sideBar = sideBar;
        this.item = item;
    }


    public void run() {
        if (!sideBar.trySelectShortcut(item, true)) {
            // The cast picks the SideBarItem overload of selectShortcut for the null argument.
            sideBar.selectShortcut((SideBarItem) null);
        }
    }
}
