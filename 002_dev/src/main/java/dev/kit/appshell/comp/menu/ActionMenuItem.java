/*
 * Menu item whose action is tracked by an ActionBinding and which reports that action to
 * StatusHelper while the item is highlighted.
 */
package dev.kit.appshell.comp.menu;

import dev.gui.actions.ActionBinding;
import dev.kit.appshell.comp.StatusHelper;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class ActionMenuItem extends JMenuItem
{

    protected ActionBinding actionBinding;

    public ActionMenuItem()
    {
        actionBinding = new ActionBinding(this);
    }

    public ActionMenuItem(Action action)
    {
        this();
        setAction(action);
    }

    public void setAction(Action action)
    {
        // Must run before super.setAction, because getAction() still returns the previous action
        // here, and the binding needs it to let go.
        actionBinding.rebind(action, getAction());
        super.setAction(action);
        // Clears the tooltip that setAction copies from the action's description.
        setToolTipText(null);
    }

    public void menuSelectionChanged(boolean flag)
    {
        super.menuSelectionChanged(flag);
        Action action = getAction();
        // Passing null when the item is deselected clears the status display.
        if(action != null)
            StatusHelper.showActionStatus(flag ? action : null);
    }
}
