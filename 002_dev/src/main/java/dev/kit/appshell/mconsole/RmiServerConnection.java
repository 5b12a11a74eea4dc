package dev.kit.appshell.mconsole;

import java.io.IOException;
import java.rmi.server.RMIClientSocketFactory;
import java.util.HashMap;
import java.util.Map;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectionNotification;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Connection to the JMX management of a server over RMI: the connector found
 * in the RMI registry on the connection's host and port, reached through the
 * client socket factory (SSL), logged in with the connection's user and
 * password.
 */
public class RmiServerConnection extends BasicServerConnection implements NotificationListener {

	/** The name of the JMX connector in the server's registry. */
	public static final String CONNECTOR_NAME = "jmxrmi";
	/** The environment key of the socket factory of the RMI registry lookup. */
	public static final String REGISTRY_SOCKET_FACTORY = "com.sun.jndi.rmi.factory.socket";

	protected RMIClientSocketFactory fClientSocketFactory;
	protected JMXConnector fConnector;
	protected MBeanServerConnection fConnection;

	public RMIClientSocketFactory getClientSocketFactory() {
		return fClientSocketFactory;
	}

	public void setClientSocketFactory(RMIClientSocketFactory factory) {
		fClientSocketFactory = factory;
	}

	/** The JMX service URL of the server's connector. */
	public String getStatusURL() {
		return "service:jmx:rmi:///jndi/rmi://" + fHost + ":" + fPort + "/" + CONNECTOR_NAME;
	}

	public void connect() throws IOException, SecurityException {
		// Listeners see the waiting status before the blocking connect.
		setStatus(STATUS_WAITING_CONNECTION);
		Map<String, Object> environment = new HashMap<String, Object>();
		// The user and password are sent even when null.
		environment.put(JMXConnector.CREDENTIALS, new String[] { fUser, fPassword });
		// Without a factory, the registry lookup uses default sockets.
		if (fClientSocketFactory != null)
			environment.put(REGISTRY_SOCKET_FACTORY, fClientSocketFactory);
		try {
			JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(getStatusURL()), environment);
			// The connector and the connection are set together under the lock, so getConnection
			// sees a matching pair.
			synchronized (this) {
				fConnector = connector;
				fConnection = connector.getMBeanServerConnection();
			}
			// The connector is the handback, so handleNotification can tell notices of an older
			// connector apart.
			connector.addConnectionNotificationListener(this, null, connector);
		} catch (IOException | RuntimeException ex) {
			setStatus(STATUS_FAILED);
			throw ex;
		}
		setStatus(STATUS_CONNECTED);
	}

	public void release() throws IOException {
		JMXConnector connector;
		synchronized (this) {
			// The fields are cleared before closing, so getConnection returns null while close
			// runs.
			connector = fConnector;
			fConnector = null;
			fConnection = null;
		}
		// If the connection was never made or is already dropped, only the not connected status is
		// reported.
		if (connector == null) {
			setStatus(STATUS_NOT_CONNECTED);
			return;
		}
		setStatus(STATUS_WAITING_RELEASE);
		try {
			connector.close();
		} finally {
			setStatus(STATUS_NOT_CONNECTED);
		}
	}

	/** The connection's end: the server went away or the connector closed. */
	public void handleNotification(Notification notification, Object connector) {
		// Only the current connector's FAILED or CLOSED notice counts. The CLOSED notice from
		// release is ignored, since release cleared fConnector first.
		if (connector == fConnector && (JMXConnectionNotification.FAILED.equals(notification.getType())
				|| JMXConnectionNotification.CLOSED.equals(notification.getType()))) {
			synchronized (this) {
				fConnector = null;
				fConnection = null;
			}
			// FAILED maps to STATUS_FAILED and CLOSED to STATUS_NOT_CONNECTED.
			setStatus(JMXConnectionNotification.FAILED.equals(notification.getType()) ? STATUS_FAILED : STATUS_NOT_CONNECTED);
		}
	}

	/** The MBeanServerConnection, or null when not connected. */
	public synchronized Object getConnection() {
		return fConnection;
	}

	/**
	 * A proxy of the server's MBean of the ObjectName.
	 * @param isDecorationRequired whether the proxy is also a NotificationEmitter
	 */
	public Object getService(String name, Class interfaceClass, boolean isDecorationRequired) throws IOException {
		MBeanServerConnection connection = (MBeanServerConnection) getConnection();
		// When not connected, this throws an IOException naming the connection.
		if (connection == null)
			throw new IOException("Not connected to " + getName());
		try {
			return JMX.newMBeanProxy(connection, new ObjectName(name), interfaceClass, isDecorationRequired);
		} catch (MalformedObjectNameException ex) {
			// A malformed name is reported as IOException.
			throw new IOException(ex.getMessage(), ex);
		}
	}

	/**
	 * This does nothing here; JmxServerConnection forwards notifications.
	 */
	public void addServerNotificationListener(String type, ServerNotificationListener listener) {
	}

	public void removeServerNotificationListener(String type, ServerNotificationListener listener) {
	}
}
