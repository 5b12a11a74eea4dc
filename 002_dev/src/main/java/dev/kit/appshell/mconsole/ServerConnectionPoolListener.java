/*
 * Receives the pool and the connection each time the pool's list gains or loses a connection.
 */
package dev.kit.appshell.mconsole;

import java.util.EventListener;

public interface ServerConnectionPoolListener extends EventListener {
	void serverConnectionAdded(ServerConnectionPool pool, ServerConnection connection);
	void serverConnectionRemoved(ServerConnectionPool pool, ServerConnection connection);
}
