/*
 * Holds one server's connection settings and its status, and tells the registered listeners when
 * the status changes. load and save carry the settings to and from a Preferences node whose name
 * is the ID. The status changes only through the protected setStatus, so subclasses drive it.
 */
package dev.kit.appshell.mconsole;

import dev.util.PreferencesUtil;

import java.util.UUID;
import java.util.prefs.Preferences;

/**
 * Settings and status of a connection to a server: its name, host, port and
 * the user and password it logs in with. The settings are kept in a
 * preferences node of their own.
 */
public abstract class BasicServerConnection implements ServerConnection {

	public static final String KEY_NAME = "name";
	public static final String KEY_HOST = "host";
	public static final String KEY_PORT = "port";
	public static final String KEY_USER = "user";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_DESCRIPTION = "description";

	/**
	 * A fresh random ID, which load replaces with the node's name.
	 */
	protected String fID = UUID.randomUUID().toString();
	protected String fName;
	protected String fHost = "127.0.0.1";
	protected int fPort;
	protected String fUser;
	protected String fPassword;
	protected String fDescription;
	protected int fStatus = STATUS_NOT_CONNECTED;
	protected final ServerConnectionListenerSupport fListeners = new ServerConnectionListenerSupport(this);

	/** The message of the exception's root cause, which tells the user what went wrong. */
	public static String getMessage(Exception ex) {
		// Walks to the deepest cause, stopping at one that is its own cause. Example: an exception
		// wrapping one with the message "Connection refused" yields "Connection refused". A root
		// cause without a message yields its toString.
		Throwable cause = ex;
		while (cause.getCause() != null && cause.getCause() != cause)
			cause = cause.getCause();
		return cause.getMessage() != null ? cause.getMessage() : cause.toString();
	}

	/** Reads the settings from the node; the node's name is the ID. */
	public void load(Preferences node) {
		fID = node.name();
		fName = node.get(KEY_NAME, null);
		// Host and port fall back to the values held now. The other settings become null when the
		// node lacks them.
		fHost = node.get(KEY_HOST, fHost);
		fPort = node.getInt(KEY_PORT, fPort);
		fUser = node.get(KEY_USER, null);
		fPassword = node.get(KEY_PASSWORD, null);
		fDescription = node.get(KEY_DESCRIPTION, null);
	}

	public void save(Preferences node) {
		PreferencesUtil.putOrRemove(node, KEY_NAME, fName);
		PreferencesUtil.putOrRemove(node, KEY_HOST, fHost);
		node.putInt(KEY_PORT, fPort);
		PreferencesUtil.putOrRemove(node, KEY_USER, fUser);
		PreferencesUtil.putOrRemove(node, KEY_PASSWORD, fPassword);
		PreferencesUtil.putOrRemove(node, KEY_DESCRIPTION, fDescription);
	}

	public int getStatus() {
		return fStatus;
	}

	protected void setStatus(int status) {
		// Listeners hear only real changes, so setting the same status twice fires once.
		int old = fStatus;
		fStatus = status;
		if (old != status)
			fListeners.fireStatusChanged(old, status);
	}

	public String getID() {
		return fID;
	}

	public String getName() {
		return fName != null && fName.length() > 0 ? fName : fHost + ":" + fPort;
	}

	public void setName(String name) {
		fName = name;
	}

	public String getHost() {
		return fHost;
	}

	public void setHost(String host) {
		fHost = host;
	}

	public int getPort() {
		return fPort;
	}

	public void setPort(int port) {
		fPort = port;
	}

	public String getUser() {
		return fUser;
	}

	public void setUser(String user) {
		fUser = user;
	}

	public String getPassword() {
		return fPassword;
	}

	public void setPassword(String password) {
		fPassword = password;
	}

	public String getDescription() {
		return fDescription;
	}

	public void setDescription(String description) {
		fDescription = description;
	}

	public void addServerConnectionListener(ServerConnectionListener listener) {
		fListeners.addServerConnectionListener(listener);
	}

	public void removeServerConnectionListener(ServerConnectionListener listener) {
		fListeners.removeServerConnectionListener(listener);
	}

	@Override
	public String toString() {
		return getName();
	}
}
