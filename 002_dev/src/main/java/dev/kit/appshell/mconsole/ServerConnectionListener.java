/*
 * Callback receiving a connection's previous and new status codes.
 */
package dev.kit.appshell.mconsole;

import java.util.EventListener;

public interface ServerConnectionListener extends EventListener {
	
	void statusChanged(ServerConnection con, int oldStatus, int newStatus);
	
}
