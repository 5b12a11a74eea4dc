/*
 * Builds a private MBean server, registers the statistics and manager MBeans in it, and exposes it
 * through an RMI registry and connector whose server sockets use TLS with the module's own key.
 * init fills mbeans, registers each one under its ObjectName and then calls serve. A failure at
 * any of those steps runs release and throws. release stops the connector, unexports the registry,
 * unregisters the MBeans and releases the statistics MBean, and it copes with a setup that stopped
 * halfway because each step checks for null or for registration first.
 */
package com.jp.protection.priv.pro.lserver.jmx;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;
import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingServerConfig;
import com.jp.protection.priv.pro.lserver.mx.AccessListMgr;
import com.jp.protection.priv.pro.lserver.mx.LauncherStorageMgr;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgr;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgr;
import com.jp.protection.priv.pro.lserver.mx.ProductsDataMgr;
import com.jp.protection.priv.pro.lserver.mx.UserMgr;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.remote.JMXAuthenticator;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.management.remote.rmi.RMIJRMPServerImpl;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.rmi.ssl.SslRMIClientSocketFactory;
import javax.security.auth.Subject;

/**
 * The server's JMX management: registers the MBeans under their ObjectNames and serves them over
 * RMI with SSL, the registry on the configured management port and the connector on the management
 * export port, both on the configured host name. A client logs in with the name and password of a user
 * of the server's authenticator (credentials: String[] {name, password}); its Subject holds the user's Principal.
 * The SSL key is read from the key store file keyStore (password keyStorePassword).
 */
public class JMXManagementSupport extends BasicLicensingServerModule
{
    /**
     * Each ObjectName is DOMAIN plus a type key; clients look MBeans up by these strings, so
     * renaming one changes the name clients must use.
     */
    public static final String DOMAIN = "com.jp.protection.lserver";
    public static final String STATISTICS = DOMAIN + ":type=Statistics";
    public static final String LICENSE_SESSION_MGR = DOMAIN + ":type=LicenseSessionMgr";
    public static final String LICENSE_STORAGE_MGR = DOMAIN + ":type=LicenseStorageMgr";
    public static final String LAUNCHER_STORAGE_MGR = DOMAIN + ":type=LauncherStorageMgr";
    public static final String PRODUCTS_DATA_MGR = DOMAIN + ":type=ProductsDataMgr";
    public static final String USER_MGR = DOMAIN + ":type=UserMgr";
    public static final String ACCESS_LIST_MGR = DOMAIN + ":type=AccessListMgr";
    /** The name of the connector in the management port's registry. */
    public static final String CONNECTOR_NAME = "jmxrmi";

    protected String keyStore;
    protected String keyStorePassword = "";
    protected MBeanServer mbeanServer;
    /**
     * Insertion order is kept, so MBeans are registered, unregistered and released in the order
     * init adds them.
     */
    protected Map<String, Object> mbeans = new LinkedHashMap<String, Object>();
    protected Registry registry;
    protected JMXConnectorServer connectorServer;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        mbeans.put(STATISTICS, new JMXStatistics(licensingServer));
        mbeans.put(LICENSE_SESSION_MGR, new LicenseSessionMgr(licensingServer));
        mbeans.put(LICENSE_STORAGE_MGR, new LicenseStorageMgr(licensingServer));
        mbeans.put(LAUNCHER_STORAGE_MGR, new LauncherStorageMgr(licensingServer));
        mbeans.put(PRODUCTS_DATA_MGR, new ProductsDataMgr(licensingServer));
        mbeans.put(USER_MGR, new UserMgr(licensingServer));
        mbeans.put(ACCESS_LIST_MGR, new AccessListMgr(licensingServer));
        try {
            // newMBeanServer, unlike createMBeanServer, keeps no reference in MBeanServerFactory,
            // so this server can be reached only through this module.
            mbeanServer = MBeanServerFactory.newMBeanServer();
            for (Map.Entry<String, Object> mbean : mbeans.entrySet())
                mbeanServer.registerMBean(mbean.getValue(), new ObjectName(mbean.getKey()));
            serve(licensingServer.getLicensingServerConfig());
        } catch (Exception ex) {
            // Undoes whatever part of the setup was already done, so no registry or open port is
            // left behind after the exception.
            release();
            throw new IllegalStateException("The JMX management can't be served: " + ex, ex);
        }
        return true;
    }

    protected void serve(LicensingServerConfig config) throws Exception
    {
        // The SSL context is built first, so a missing or unreadable key store fails before any
        // port is opened.
        final SSLContext context = createSSLContext();
        RMIServerSocketFactory serverSocketFactory = new RMIServerSocketFactory() {
            public ServerSocket createServerSocket(int port) throws IOException
            {
                // Every RMI server socket here, for the registry and the connector alike, comes
                // from the module's own SSL context and binds to the server's bind address.
                return context.getServerSocketFactory().createServerSocket(port, 0, LicensingServer.getBindAddress());
            }
        };
        // the JDK's SSL client sockets, so that the console and any JMX client can connect
        SslRMIClientSocketFactory clientSocketFactory = new SslRMIClientSocketFactory();
        Map<String, Object> environment = new HashMap<String, Object>();
        environment.put(RMIConnectorServer.RMI_CLIENT_SOCKET_FACTORY_ATTRIBUTE, clientSocketFactory);
        environment.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, serverSocketFactory);
        // The credentials must be exactly a two-element String array; anything else is refused
        // with a SecurityException. The returned Subject is read-only and holds one principal, the
        // one the server's authenticator returns for the name and password.
        environment.put(JMXConnectorServer.AUTHENTICATOR, new JMXAuthenticator() {
            public Subject authenticate(Object credentials)
            {
                if (!(credentials instanceof String[]) || ((String[]) credentials).length != 2)
                    throw new SecurityException("The credentials must be a user name and a password");
                String[] nameAndPassword = (String[]) credentials;
                return new Subject(true,
                        Collections.singleton(getLicensingServer().getLicensingServerAuthenticator().authenticate(nameAndPassword[0], nameAndPassword[1])),
                        Collections.emptySet(), Collections.emptySet());
            }
        });
        // The registry and the connector share the same socket factories, so a client needs SSL
        // for the registry lookup as well as for the connector calls.
        registry = LocateRegistry.createRegistry(config.getMgmtPort(), clientSocketFactory, serverSocketFactory);
        RMIJRMPServerImpl rmiServer = new RMIJRMPServerImpl(config.getMgmtExportPort(), clientSocketFactory, serverSocketFactory, environment);
        connectorServer = new RMIConnectorServer(new JMXServiceURL("rmi", config.getHostName(), config.getMgmtExportPort()), environment, rmiServer, mbeanServer);
        connectorServer.start();
        // The stub is bound only after start, because the connector exports the RMI server object
        // when it starts; clients look it up under CONNECTOR_NAME.
        registry.rebind(CONNECTOR_NAME, rmiServer.toStub());
        info("JMX management served on port " + config.getMgmtPort());
    }

    protected SSLContext createSSLContext() throws Exception
    {
        // keyStore must be set before init, otherwise the whole init fails through this exception.
        if (keyStore == null)
            throw new IllegalStateException("The module has no keyStore");
        // The store type is the platform default, so the file must be in that format.
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, keyStorePassword.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks both the store file and the private key entry inside it.
        keyManagers.init(store, keyStorePassword.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // No trust managers or random source are given, so the JDK defaults apply; the server
        // sockets made from this context present the key but do not ask clients for certificates.
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void release()
    {
        try {
            if (connectorServer != null)
                connectorServer.stop();
            if (registry != null)
                UnicastRemoteObject.unexportObject(registry, true);
        } catch (IOException ex) {
            warning(ex);
        }
        // Cleared even when stopping failed, so a second release does not try to stop them again.
        connectorServer = null;
        registry = null;
        for (Map.Entry<String, Object> mbean : mbeans.entrySet()) {
            try {
                // The isRegistered check lets release run after an init that failed halfway
                // through registration.
                if (mbeanServer != null && mbeanServer.isRegistered(new ObjectName(mbean.getKey())))
                    mbeanServer.unregisterMBean(new ObjectName(mbean.getKey()));
            } catch (Exception ex) {
                warning(ex);
            }
            // The statistics MBean is released whether or not its registration succeeded.
            if (mbean.getValue() instanceof JMXStatistics)
                ((JMXStatistics) mbean.getValue()).release();
        }
        // Emptying the map means a later init starts from a fresh set of MBeans.
        mbeans.clear();
        super.release();
    }

    public String getKeyStore()
    {
        return keyStore;
    }

    public void setKeyStore(String keyStore)
    {
        this.keyStore = keyStore;
    }

    public String getKeyStorePassword()
    {
        return keyStorePassword;
    }

    public void setKeyStorePassword(String keyStorePassword)
    {
        this.keyStorePassword = keyStorePassword;
    }
}
