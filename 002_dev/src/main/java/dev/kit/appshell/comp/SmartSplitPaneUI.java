/*
 * Abstract look-and-feel delegate for SmartSplitPane: subclasses paint the divider and its border
 * into a given rectangle and store the divider size.
 */
package dev.kit.appshell.comp;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.PanelUI;

public abstract class SmartSplitPaneUI extends PanelUI
{

    public SmartSplitPaneUI()
    {
    }

    protected abstract void paintDivider(Graphics g, SmartSplitPane splitPane, Rectangle rectangle);

    protected abstract void paintDividerBorder(Graphics g, SmartSplitPane splitPane, Rectangle rectangle);

    public abstract void setDividerSize(int size);

    public abstract int getDividerSize();
}
