package dev.kit.appshell;

import dev.kit.appshell.actions.RedoDelegateAction;

/**
 * Redo action of a frame, registered for its parts to look up; a part that
 * makes a change that can be redone makes it available.
 */
public class RedoAction extends RedoDelegateAction {

	public void setAvailable(boolean available) {
		// Availability is simply the enabled state; there is no separate flag.
		setEnabled(available);
	}
}
