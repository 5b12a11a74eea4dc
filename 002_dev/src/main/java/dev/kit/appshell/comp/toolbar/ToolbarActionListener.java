/*
 * Group listener that answers every add or remove, single or bulk, by asking the host to rebuild
 * its buttons. The changed actions and the source are ignored, so any change costs a full rebuild.
 */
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

    public void actionAdded(Action action, Object source)
    {
        host.rebuildButtons();
    }

    public void actionRemoved(Action action, Object source)
    {
        host.rebuildButtons();
    }

    public void actionsAdded(Collection actions, Object source)
    {
        host.rebuildButtons();
    }

    public void actionsRemoved(Collection actions, Object source)
    {
        host.rebuildButtons();
    }

    final ActionToolbarHost host;
}
