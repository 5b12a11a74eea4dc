/*
 * Base for actions that refresh their state just before running and skip the work when disabled.
 */
package dev.kit.appshell.actions;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;

import java.awt.Frame;
import java.awt.event.ActionEvent;

public abstract class UpdatableBasicAction extends BasicAction implements Updatable {
	static final long serialVersionUID = 5950169857816031582L;

	public static int instanceCount = 0;

	/**
	 * The order matters: updateState runs first so that isEnabled reflects the current sender.
	 */
	public void actionPerformed(ActionEvent e) {
		updateState(e.getSource());

		if (isEnabled())
			performAction(e.getSource(), e.getActionCommand());
	}

	public abstract void performAction(Object sender, String command) ;

	@Override
	protected Frame getParentFrame() {
		// Dialogs get the application's main frame as their parent.
		return AppFrame.getMainFrame();
	}
}
