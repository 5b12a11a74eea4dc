package dev.gui.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Keeps a button in step with the values of its action that Swing itself
 * does not carry over: the selected icon and the visibility.
 */
public class ActionBinding implements PropertyChangeListener {

	protected final AbstractButton fButton;

	public ActionBinding(AbstractButton button) {
		fButton = button;
	}

	/** Moves the binding from the old action to the new one. */
	public void update(Action newAction, Action oldAction) {
		// Removing the old listener first keeps the button from following both actions.
		if (oldAction != null)
			oldAction.removePropertyChangeListener(this);
		if (newAction != null) {
			newAction.addPropertyChangeListener(this);
			fButton.setSelectedIcon((Icon) newAction.getValue(BasicAction.SELECTED_ICON));
			// Only an explicit Boolean.FALSE hides the button; a missing value leaves it visible.
			fButton.setVisible(!Boolean.FALSE.equals(newAction.getValue(BasicAction.VISIBLE)));
		}
	}

	public void rebind(Action newAction, Action oldAction) {
		update(newAction, oldAction);
	}

	/**
	 * All other properties are left to Swing's own handling.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (BasicAction.SELECTED_ICON.equals(e.getPropertyName()))
			fButton.setSelectedIcon((Icon) e.getNewValue());
		else if (BasicAction.VISIBLE.equals(e.getPropertyName()))
			fButton.setVisible(!Boolean.FALSE.equals(e.getNewValue()));
	}
}
