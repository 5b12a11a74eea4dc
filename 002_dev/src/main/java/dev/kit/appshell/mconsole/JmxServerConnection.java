package dev.kit.appshell.mconsole;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilterSupport;
import javax.management.ObjectName;

/**
 * A server connection that forwards the server's JMX notifications to its
 * notification listeners. The connections of an application are kept in the
 * preferences node {@link #NODE}, one child node per connection.
 */
public class JmxServerConnection extends RmiServerConnection {

	/** The preferences node of the connections. */
	public static final String NODE = "servers";

	/** The key of the connections' IDs, in the order in which they were added. */
	public static final String KEY_ORDER = "order";

	/** Registrations: the type, the listener and its forwarder. */
	protected final List<Object[]> fNotificationListeners = new ArrayList<Object[]>();

	/** The connections kept in the preferences. */
	public static List<JmxServerConnection> fromPreferences(Preferences preferences) {
		List<JmxServerConnection> result = new ArrayList<JmxServerConnection>();
		try {
			Preferences node = preferences.node(NODE);
			// An empty order gives [""]. Children not in it get index -1, so they sort first.
			List<String> order = Arrays.asList(node.get(KEY_ORDER, "").split(" "));
			List<String> children = new ArrayList<String>(Arrays.asList(node.childrenNames()));
			// The sort is stable. With order "b a", children a, b, c come out c, b, a.
			children.sort(Comparator.comparingInt(order::indexOf));
			for (String child : children) {
				JmxServerConnection connection = new JmxServerConnection();
				connection.load(node.node(child));
				result.add(connection);
			}
		} catch (BackingStoreException ex) {
			// On a storage failure, the connections read so far are returned.
			ex.printStackTrace();
		}
		return result;
	}

	/** Keeps the connections in the preferences, in place of those kept before. */
	public static void toPreferences(Preferences preferences, List connections) {
		try {
			Preferences node = preferences.node(NODE);
			// All earlier nodes are removed first, so a connection dropped from the list leaves no
			// node behind.
			for (String child : node.childrenNames())
				node.node(child).removeNode();
			List<String> order = new ArrayList<String>();
			for (Object connection : connections) {
				// The IDs are joined with spaces, so the order holds only for IDs without spaces.
				// Every element must be a BasicServerConnection.
				order.add(((ServerConnection) connection).getID());
				((BasicServerConnection) connection).save(node.node(((ServerConnection) connection).getID()));
			}
			node.put(KEY_ORDER, String.join(" ", order));
			// flush writes the whole tree, the order key included.
			preferences.flush();
		} catch (BackingStoreException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void connect() throws IOException, SecurityException {
		// A new connection holds no listeners, so every kept registration is subscribed again.
		super.connect();
		synchronized (fNotificationListeners) {
			// If one subscribe throws, connect throws, and later registrations stay unsubscribed
			// while the status stays connected.
			for (Object[] registration : fNotificationListeners)
				subscribe(registration);
		}
	}

	/**
	 * Forwards the notifications of the type to the listener, from every MBean
	 * of the server that emits that type; now if connected, else once connected.
	 */
	public void addServerNotificationListener(String type, ServerNotificationListener listener) {
		// There is one forwarder per registration, so a listener added twice gets each
		// notification twice.
		Object[] registration = { type, listener, new ServerNotificationForwarder(this, listener) };
		synchronized (fNotificationListeners) {
			fNotificationListeners.add(registration);
		}
		// When not connected, the registration is only kept, and connect() subscribes it.
		if (getStatus() == STATUS_CONNECTED) {
			try {
				subscribe(registration);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void removeServerNotificationListener(String type, ServerNotificationListener listener) {
		synchronized (fNotificationListeners) {
			// This walks a copy so it can remove from the list. Every registration with an equal
			// type and the same listener goes.
			for (Object[] registration : new ArrayList<Object[]>(fNotificationListeners)) {
				if (registration[0].equals(type) && registration[1] == listener) {
					fNotificationListeners.remove(registration);
					MBeanServerConnection connection = (MBeanServerConnection) getConnection();
					// When not connected, the registration is only dropped from the list.
					if (connection != null)
						try {
							for (ObjectName name : emitters(connection, type))
								connection.removeNotificationListener(name, (ServerNotificationForwarder) registration[2]);
						} catch (Exception ex) {
							// the server dropped it already
						}
				}
			}
		}
	}

	protected void subscribe(Object[] registration) throws IOException {
		MBeanServerConnection connection = (MBeanServerConnection) getConnection();
		NotificationFilterSupport filter = new NotificationFilterSupport();
		// The filter passes only notifications of the registration's type.
		filter.enableType((String) registration[0]);
		try {
			for (ObjectName name : emitters(connection, (String) registration[0]))
				connection.addNotificationListener(name, (ServerNotificationForwarder) registration[2], filter, null);
		} catch (IOException ex) {
			throw ex;
		} catch (Exception ex) {
			// Other JMX failures are passed on as IOException, keeping the cause.
			throw new IOException(ex.getMessage(), ex);
		}
	}

	/** The MBeans that announce notifications of the type. */
	protected static List<ObjectName> emitters(MBeanServerConnection connection, String type) throws Exception {
		List<ObjectName> result = new ArrayList<ObjectName>();
		// Every MBean and its info is queried on each call, so the cost grows with the server's
		// MBean count. The contains check keeps a name once when several of its infos list the
		// type.
		for (ObjectName name : connection.queryNames(null, null))
			for (MBeanNotificationInfo info : connection.getMBeanInfo(name).getNotifications())
				if (java.util.Arrays.asList(info.getNotifTypes()).contains(type) && !result.contains(name))
					result.add(name);
		return result;
	}
}
