/*
 * Action that can recompute its own state from a sender.
 */
package dev.kit.appshell.actions;

import javax.swing.Action;

public interface Updatable extends Action {
	void updateState(Object sender);
}
