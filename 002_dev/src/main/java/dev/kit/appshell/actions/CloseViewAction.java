/*
 * Copy-style view action whose state and handling depend on the main frame's active screen. When
 * that screen implements ScreenCapabilities, this class decides itself and returns early;
 * otherwise both updateState and actionPerformed fall back to DelegateAction.
 */
package dev.kit.appshell.actions;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.ScreenCapabilities;

import java.awt.event.ActionEvent;

public class CloseViewAction extends DelegateAction {
	public CloseViewAction() {
		ActionUtils.configureCloseView(this);
	}

	@Override
	public void updateState(Object sender) {
		AppFrame mainFrame = AppFrame.getMainFrame();

		if (mainFrame != null) {
			AppScreen screen = mainFrame.getActiveScreen();

			if (screen instanceof ScreenCapabilities) {
				ScreenCapabilities caps = (ScreenCapabilities)screen;

				// Enabled only when all three hold, e.g. removable, exportable and not editable;
				// an editable screen always disables it.
				setEnabled(
					caps.isRemovable() &&
					caps.isExportable() &&
					!caps.isEditable());
				return;
			}
		}

		// No main frame, or a screen without capabilities, keeps the inherited behaviour.
		super.updateState(sender);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppFrame mainFrame = AppFrame.getMainFrame();

		if (mainFrame != null) {
			AppScreen screen = mainFrame.getActiveScreen();

			if (screen instanceof ScreenCapabilities) {
				ScreenCapabilities caps = (ScreenCapabilities)screen;

				caps.isPrintable();
				return;
			}
		}

		// Reached only when there is no main frame or the active screen does not implement
		// ScreenCapabilities.
		super.actionPerformed(e);
	}
}
