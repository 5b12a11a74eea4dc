package dev.kit.appshell.comp;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.PanelUI;

public abstract class SmartSplitPaneUI extends PanelUI
{

    public SmartSplitPaneUI()
    {
    }

    protected abstract void paintDivider(Graphics g, SmartSplitPane splitpane1, Rectangle rectangle);

    protected abstract void paintDividerBorder(Graphics g, SmartSplitPane splitpane1, Rectangle rectangle);

    public abstract void setDividerSize(int i);

    public abstract int getDividerSize();
}
