package dev.kit.appshell.comp.toolbar;

import java.util.Collection;

import javax.swing.Action;

import dev.kit.appshell.actions.ActionsListener;

class ToolbarActionListener
    implements ActionsListener
{

    ToolbarActionListener(ActionToolbarHost tb)
    {
        super();
        host = tb;
    }

    public void onActionAdded(Action action, Object source)
    {
        host.rebuildButtons();
    }

    public void onActionRemoved(Action action, Object source)
    {
        host.rebuildButtons();
    }

    public void onActionsAdded(Collection actions, Object source)
    {
        host.rebuildButtons();
    }

    public void onActionsRemoved(Collection actions, Object source)
    {
        host.rebuildButtons();
    }

    final ActionToolbarHost host;
}
