/*
 * Defines the contract for a connection to a remote server: connect and release open and close it,
 * it reports one of five numbered status codes, it hands out named services typed by an interface,
 * and it registers listeners for status changes and for notifications keyed by a type string.
 */
package dev.kit.appshell.mconsole;

import java.io.IOException;

public interface ServerConnection {
	int STATUS_WAITING_CONNECTION = 1;
	int STATUS_CONNECTED = 2;
	int STATUS_NOT_CONNECTED = 3;
	int STATUS_WAITING_RELEASE = 4;
	int STATUS_FAILED = 5;

	void connect() throws IOException, SecurityException;

	void release() throws IOException;

	int getStatus();

	Object getConnection();

	Object getService(String name, Class interfaceClass, boolean isDecorationRequired)
			throws IOException;

	String getID();
	String getHost();
	int getPort();
	String getName();
	String getDescription();
	String getStatusURL();
	
	void addServerConnectionListener(ServerConnectionListener listener);

	void removeServerConnectionListener(ServerConnectionListener listener);	
	
	void addServerNotificationListener(String type, ServerNotificationListener listener);

	void removeServerNotificationListener(String type, ServerNotificationListener listener);	
}
