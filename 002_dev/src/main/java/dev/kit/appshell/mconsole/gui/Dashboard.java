package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.comp.CollapsiblePane;
import dev.kit.appshell.mconsole.ServerConnection;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * A pane of a summary screen: a collapsible pane that shows some state of the
 * server that the frame works with, and refreshes it.
 */
public class Dashboard extends CollapsiblePane {

	static final long serialVersionUID = 1L;

	public Dashboard(String title) {
		super(title);
	}

	/** Shows the server's current state; the screen calls it on the event thread. */
	public void refresh() {
	}

	/** Refreshes on the event thread. */
	public void refreshLater() {
		// May be called from any thread.
		SwingUtilities.invokeLater(new DashboardRefreshTask(this));
	}

	/** The management frame of the dashboard, or null. */
	public BasicManagementFrame getManagementFrame() {
		// Null unless the dashboard's window, or the main frame when it has none, is a
		// BasicManagementFrame.
		Window shell = BasicManagementFrame.getShell(this);
		return shell instanceof BasicManagementFrame ? (BasicManagementFrame) shell : null;
	}

	/** The server the frame works with, or null. */
	public ServerConnection getServerConnection() {
		BasicManagementFrame frame = getManagementFrame();
		return frame != null ? frame.getServerConnection() : null;
	}

	/** Whether the frame's server is connected. */
	public boolean isConnected() {
		ServerConnection connection = getServerConnection();
		// False with no frame, no server, or a server in any other status.
		return connection != null && connection.getStatus() == ServerConnection.STATUS_CONNECTED;
	}
}
