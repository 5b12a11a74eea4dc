/*
 * Paste action bound to one component, run through Swing's shared TransferHandler paste action.
 */
package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class PasteComponentAction extends UpdatableBasicAction {
	protected JComponent component;

	public PasteComponentAction(JComponent component) {
		ActionUtils.configurePaste(this);

		this.component = component;
	}

	@Override
	public void performAction(Object sender, String ar) {
		if (component.getTransferHandler() != null) {
			TransferHandler.getPasteAction().actionPerformed(
				new ActionEvent(component, ActionEvent.ACTION_PERFORMED, ar));
		}
	}

	/**
	 * Empty, so the enabled state is whatever was last set and paste is never disabled here.
	 */
	public void updateState(Object sender) {
	}
}
