package dev.kit.appshell.comp;

import dev.gui.actions.ActionBinding;
import dev.kit.appshell.actions.StateAction;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Binding of a check box or radio menu item: also brings the item's state
 * in step with its state action when the action is set.
 */
public class ActionSupport extends ActionBinding {

	public ActionSupport(AbstractButton button) {
		super(button);
	}

	@Override
	public void update(Action newAction, Action oldAction) {
		super.update(newAction, oldAction);
		// After the base binding update, the state action copies its on/off state for this button
		// into SELECTED_KEY.
		if (newAction instanceof StateAction)
			((StateAction) newAction).update(fButton);
	}
}
