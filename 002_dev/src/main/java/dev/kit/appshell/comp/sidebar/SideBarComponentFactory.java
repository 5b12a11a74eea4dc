package dev.kit.appshell.comp.sidebar;

import java.awt.Component;

import javax.swing.JComponent;

public interface SideBarComponentFactory
{

    public abstract Component createItemComponent(JComponent jcomponent, SideBarItem sidebaritem, boolean flag, boolean flag1, boolean flag2, boolean flag3);
}
