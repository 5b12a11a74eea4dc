/*
 * Holder of an Action; ActionToolbar adds an action's ActionProvider value directly in place of a
 * button.
 */
package dev.kit.appshell.comp.toolbar;

import javax.swing.Action;

public interface ActionProvider
{

    public abstract Action getAction();

    public abstract void setAction(Action action);
}
