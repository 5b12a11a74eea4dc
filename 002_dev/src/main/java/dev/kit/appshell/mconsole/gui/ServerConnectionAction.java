package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.mconsole.ServerConnection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A server of the list: named after its connection, with the icon of its
 * status; performing it connects or disconnects.
 */
public class ServerConnectionAction extends AbstractAction {

	final ServerConnection fServerConnection;
	final BasicConnectionPoolDashboard fDashboard;

	static final long serialVersionUID = 1L;

	public ServerConnectionAction(BasicConnectionPoolDashboard dashboard, ServerConnection connection) {
		// The action's name is the connection's name at construction.
		super(connection.getName());
		fDashboard = dashboard;
		fServerConnection = connection;
		putValue(SMALL_ICON, new StatusIcon(this, false));
	}

	public ServerConnection getServerConnection() {
		return fServerConnection;
	}

	public void actionPerformed(ActionEvent e) {
		// A new thread on each performance; the event is not used, and a double click in the list
		// passes null.
		new ConnectionThread(fDashboard, fServerConnection).start();
	}
}
