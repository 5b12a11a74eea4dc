package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

/**
 * Action with an on/off state, shown as a check box (or radio) menu item.
 */
public abstract class StateAction extends BasicAction implements Updatable {

	public abstract boolean isSelected(Object source);

	public abstract void setSelected(Object source, boolean selected);

	/** Copies the state into the action's selected value. */
	public void update(Object source) {
		// SELECTED_KEY is what check box and radio items bound to the action display.
		putValue(SELECTED_KEY, Boolean.valueOf(isSelected(source)));
	}

	public void updateState(Object source) {
		update(source);
	}

	public void actionPerformed(ActionEvent e) {
		// Flips the state, then reads it back, so the shown value is whatever setSelected actually
		// stored.
		setSelected(e.getSource(), !isSelected(e.getSource()));
		update(e.getSource());
	}
}
