package dev.kit.appshell.comp.toolbar;

import dev.gui.actions.BasicAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows or hides the tool bar host with its root group and rebuilds the
 * tool bars when the group's default action changes.
 */
class HostActionPropertyListener implements PropertyChangeListener {

	final ActionToolbarHost host;

	HostActionPropertyListener(ActionToolbarHost host) {
		this.host = host;
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (BasicAction.VISIBLE.equals(e.getPropertyName())) {
			// Any value but Boolean.FALSE, null included, shows the host.
			host.setVisible(!Boolean.FALSE.equals(e.getNewValue()));
			// The host is revalidated so the layout around it gives or takes the host's space.
			host.revalidate();
		} else if (dev.kit.appshell.actions.ActionGroup.defaultActionProperty.equals(e.getPropertyName())) {
			// The default action is what a group's button shows, so the buttons are rebuilt.
			host.rebuildButtons();
		}
	}
}
