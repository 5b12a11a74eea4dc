/*
 * Creates the component that draws one side bar item for the given owner and its pressed,
 * selected, focus and rollover states.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.Component;

import javax.swing.JComponent;

public interface SideBarComponentFactory
{

    public abstract Component createItemComponent(JComponent owner, SideBarItem item, boolean pressed, boolean selected, boolean hasFocus, boolean rollover);
}
