/*
 * Draws an Icon as a ComponentBase and takes its size from the icon, so the inherited alignment
 * places it exactly. With no icon the size is 0x0 and nothing is painted.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class IconComponent extends ComponentBase {
    protected Icon icon;

    @Override
    protected void paintOutline(Graphics g, Component paintedComponent) {
        Icon icon = getIcon();
        if (icon != null) {
            icon.paintIcon(paintedComponent, g, 0, 0);
        }
    }

    @Override
    public int getWidth(Graphics g, Component paintedComponent) {
        Icon icon = getIcon();
        return icon != null ? icon.getIconWidth() : 0;
    }

    @Override
    public int getHeight(Graphics g, Component paintedComponent) {
        Icon icon = getIcon();
        return icon != null ? icon.getIconHeight() : 0;
    }

    public IconComponent(){

    }

    /**
     * align goes into the inherited padding field, which getAlignedPoint reads as ALIGN_* bits.
     * The other constructors keep the default 16, which is ALIGN_CENTER.
     */
    public IconComponent(Icon image, int align){
        this.padding = align;
        this.icon = image;
    }

    public IconComponent(Icon image){
        this.icon = image;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }


}
