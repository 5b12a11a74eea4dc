/*
 * Contract for swapping in an Action: resolveAction takes one Action and returns the one to use.
 */
package dev.kit.appshell.actions;

import javax.swing.Action;

public interface ActionWrapper {
	public Action resolveAction(Action action);
}
