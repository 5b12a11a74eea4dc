/*
 * Cut action bound to one component, run through Swing's shared TransferHandler cut action.
 */
package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class CutComponentAction extends UpdatableBasicAction {
	protected JComponent component;

	public CutComponentAction(JComponent component) {
		ActionUtils.configureCut(this);

		this.component = component;
	}

	@Override
	public void performAction(Object sender, String ar) {
		// A component without a transfer handler makes the action a silent no-op.
		if (component.getTransferHandler() != null) {
			TransferHandler.getCutAction().actionPerformed(
				new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ar));
		}
	}

	/**
	 * With no selection the action disables, so the cut is skipped.
	 */
	public void updateState(Object sender) {
		setEnabled(ActionUtils.hasSelection(component));
	}
}
