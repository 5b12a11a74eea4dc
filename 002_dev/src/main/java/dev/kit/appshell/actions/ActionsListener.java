/*
 * Callbacks for when Actions are added or removed, singly or as a collection, each passed with a
 * localizer object.
 */
package dev.kit.appshell.actions;

import java.util.Collection;
import java.util.EventListener;

import javax.swing.Action;

public interface ActionsListener extends EventListener {
	void actionsAdded(Collection actions, Object localizer);
	void actionsRemoved(Collection actions, Object localizer);
	void actionAdded(Action action, Object localizer);
	void actionRemoved(Action action, Object localizer);
}
