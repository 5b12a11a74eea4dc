package dev.kit.appshell.actions;

import dev.util.collections.ContainerListener;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.Action;

/**
 * Passes the changes of a group's action list on to the group's listeners and
 * enables the group while it holds actions.
 */
class ActionGroupContainerListener implements ContainerListener {

	final ActionGroup group;

	ActionGroupContainerListener(ActionGroup group) {
		this.group = group;
	}

	public void elementAdded(Object element, Object source) {
		// Adding one action always enables the group.
		group.fireActionAdded((Action) element, group);
		group.setEnabled(true);
	}

	public void elementRemoved(Object element, Object source) {
		// Listeners are told before the enabled state is recomputed, so they still see the group
		// as it was.
		group.fireActionRemoved((Action) element, group);
		group.setEnabled(!group.getActions().isEmpty());
	}

	public void elementsAdded(Collection elements, Object source) {
		group.fireActionsAdded(elements, group);
		// Enabled only when actions remain after the change, so adding an empty collection to an
		// empty group leaves it disabled.
		group.setEnabled(!group.getActions().isEmpty());
	}

	public void elementsRemoved(Collection elements, Object source) {
		group.fireActionsRemoved(elements, group);
		group.setEnabled(!group.getActions().isEmpty());
	}
}
