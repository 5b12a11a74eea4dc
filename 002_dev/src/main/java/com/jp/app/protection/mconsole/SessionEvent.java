package com.jp.app.protection.mconsole;

import dev.kit.appshell.mconsole.ServerConnection;

/**
 * The console's session with a server began (authenticated), failed or ended;
 * posted to the frame's event dispatcher.
 */
public class SessionEvent {

	protected final ServerConnection fConnection;
	protected final boolean fAuthenticated;

	public SessionEvent(ServerConnection connection, boolean authenticated) {
		fConnection = connection;
		fAuthenticated = authenticated;
	}

	public ServerConnection getConnection() {
		return fConnection;
	}

	public boolean isAuthenticated() {
		return fAuthenticated;
	}
}
