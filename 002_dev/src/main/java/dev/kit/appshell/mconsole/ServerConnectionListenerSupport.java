/*
 * Keeps the listeners of one connection and tells them of status changes. Add and remove replace
 * the list with a changed copy while holding the lock, so the unsynchronized fireStatusChanged
 * walks a snapshot that later registrations cannot alter.
 */
package dev.kit.appshell.mconsole;

import java.util.Vector;

public class ServerConnectionListenerSupport {
	protected ServerConnection connection;
	transient Vector listeners;

	public ServerConnectionListenerSupport(ServerConnection con) {
		connection = con;
	}

	public synchronized void addServerConnectionListener(
			ServerConnectionListener l) {
		// Duplicates are ignored, and the field changes only when a listener is really added.
		Vector v = listeners == null ? new Vector(2) : (Vector) listeners
				.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			listeners = v;
		}
	}

	public synchronized void removeServerConnectionListener(
			ServerConnectionListener l) {
		if (listeners == null || !listeners.contains(l))
			return;
		Vector v = (Vector) listeners.clone();
		v.removeElement(l);
		listeners = v;
	}

	protected void fireStatusChanged(int oldStatus, int newStatus) {
		if (listeners != null) {
			Vector targets = listeners;
			int cnt = targets.size();
			for (int i = 0; i < cnt; i++) {
				((ServerConnectionListener) targets.elementAt(i))
						.statusChanged(connection, oldStatus, newStatus);
			}
		}
	}
}
