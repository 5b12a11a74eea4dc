/*
 * Copy action bound to one component, run through Swing's shared TransferHandler copy action.
 */
package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class CopyComponentAction extends UpdatableBasicAction {
	protected JComponent component;

	public CopyComponentAction(JComponent component) {
		ActionUtils.configureCopy(this);

		this.component = component;
	}

	@Override
	public void performAction(Object sender, String ar) {
		// A component without a transfer handler makes the action a silent no-op.
		if (component.getTransferHandler() != null) {
			TransferHandler.getCopyAction().actionPerformed(
				new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ar));
		}
	}

	/**
	 * Runs before each perform, because UpdatableBasicAction checks isEnabled after calling
	 * updateState.
	 */
	public void updateState(Object sender) {
		setEnabled(ActionUtils.hasSelection(component));
	}
}
