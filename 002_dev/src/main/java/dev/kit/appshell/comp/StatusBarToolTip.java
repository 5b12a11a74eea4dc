/*
 * Tooltip for a StatusBarLabel that clears the label's stored tooltip location once the tooltip
 * leaves the component hierarchy.
 */
package dev.kit.appshell.comp;

import javax.swing.JToolTip;

class StatusBarToolTip extends JToolTip
{
    public void removeNotify()
    {
        super.removeNotify();
        label.fToolTipLocation = null;
    }

    StatusBarToolTip(StatusBarLabel l)
    {
        super();
        label = l;
    }

    final StatusBarLabel label;
}
