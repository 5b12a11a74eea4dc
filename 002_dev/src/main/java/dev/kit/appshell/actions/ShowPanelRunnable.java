/*
 * Runnable that asks the AppShell singleton to show its panel.
 */
package dev.kit.appshell.actions;

import dev.kit.appshell.AppShell;

class ShowPanelRunnable implements Runnable {
	final UpdateTask task;

	ShowPanelRunnable(UpdateTask task) {
		this.task = task;
	}

	public void run() {
		AppShell.getInstance().showPanel();
	}
}
