package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;

import javax.swing.SwingUtilities;

/**
 * A dashboard that loads its data from the server out of the event thread and
 * then shows it (refreshSummary, on the event thread).
 */
public abstract class ServerSummaryDashboard extends Dashboard implements Runnable {

	protected volatile boolean fLoading;
	/** The message of the last load's failure, or null. */
	protected volatile String fError;
	protected ServerConnection fConnection;

	static final long serialVersionUID = 1L;

	public ServerSummaryDashboard(String title) {
		super(title);
	}

	@Override
	public void refresh() {
		// A refresh arriving while a load runs is skipped, not queued.
		if (fLoading)
			return;
		fLoading = true;
		// The connection is fixed before the thread starts; null when the frame's server is not
		// connected.
		fConnection = isConnected() ? getServerConnection() : null;
		new Thread(this, getTitle()).start();
	}

	public void run() {
		try {
			fError = null;
			load(fConnection);
		} catch (Exception ex) {
			fError = BasicServerConnection.getMessage(ex);
		} finally {
			// In finally, so the flag is cleared and the summary shown even after a failure, with
			// fError set.
			fLoading = false;
			SwingUtilities.invokeLater(new SummaryRefreshTask(this));
		}
	}

	/** Loads the data; the connection is null when the frame's server is not connected. */
	protected abstract void load(ServerConnection connection) throws Exception;

	/** Shows the data loaded. */
	public abstract void refreshSummary();
}
