/*
 * Gates a view toggle on the active screen: if it reports capabilities, the action runs and is
 * enabled only when that screen is filterable; otherwise both methods fall back to the inherited
 * behaviour.
 */
package dev.kit.appshell.actions;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.ScreenCapabilities;

import java.awt.event.ActionEvent;

public class ViewToggleAction extends DelegateAction {
	public ViewToggleAction() {
		ActionUtils.configureViewToggle(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppFrame mainFrame = AppFrame.getMainFrame();

		if (mainFrame != null) {
			AppScreen screen = mainFrame.getActiveScreen();

			if (screen instanceof ScreenCapabilities) {
				ScreenCapabilities caps = (ScreenCapabilities)screen;

				if (caps.isFilterable()) {
					super.actionPerformed(e);
				}
				// Returning here stops a non-filterable screen from reaching the fallback below.
				return;
			}
		}

		// Reached when there is no main frame or the screen reports no capabilities.
		super.actionPerformed(e);
	}

	@Override
	public void updateState(Object sender) {
		AppFrame mainFrame = AppFrame.getMainFrame();

		if (mainFrame != null) {
			AppScreen screen = mainFrame.getActiveScreen();

			if (screen instanceof ScreenCapabilities) {
				ScreenCapabilities caps = (ScreenCapabilities)screen;

				setEnabled(caps.isFilterable());
				// Returning keeps the inherited update from overriding this enabled state.
				return;
			}
		}

		super.updateState(sender);
	}
}
