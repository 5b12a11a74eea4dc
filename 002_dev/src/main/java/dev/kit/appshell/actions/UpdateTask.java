package dev.kit.appshell.actions;

import javax.swing.SwingUtilities;

/**
 * Brings the shell's main frame to the front on the event thread.
 */
public class UpdateTask implements Runnable {
	public void run() {
		// Only posts the work, so run may be called from any thread.
		SwingUtilities.invokeLater(new ShowPanelRunnable(this));
	}
}
