/*
 * Runs the licensing server from a config file. start(File) reads the config, and start() loads
 * each non-skipped module in descriptor order, calls ready on all of them, then creates the RMI
 * registry and binds the server object. Modules live in an insertion-ordered map, so lookups by
 * type return the earliest loaded match. stop() withdraws the RMI services first, then runs
 * preRelease and afterwards release over the modules in reverse load order. The running instance
 * is kept in a static field, read by getBindAddress when the RMI socket factory opens server
 * sockets.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingServer;
import com.jp.protection.utils.ProtectionLogger;

import dev.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The licensing server: reads its config file, loads the config's modules in their order,
 * serves its RMI services on the configured ports and releases everything at shutdown.
 * Start: LicensingServer &lt;config file&gt;
 */
public class LicensingServer
{
    public static boolean alternateFlow;
    public static boolean stopEarly;


    /**
     * Set by start() and cleared by stop() only while it still points to that server, so stopping
     * an older instance leaves a newer one in place.
     */
    protected static LicensingServer licensingServer;

    protected LicensingServerConfig licensingServerConfig;
    /**
     * Insertion order is load order; it decides the order of ready(), the reverse order of release
     * and which module getModule(Class) returns.
     */
    protected Map<String, LicensingServerModule> modules = new LinkedHashMap<String, LicensingServerModule>();
    protected Date startTime;
    protected int errorsCount;
    protected Registry registry;
    /**
     * The registry and the server object, each unexported in stop().
     */
    protected List<Remote> services = new ArrayList<Remote>();

    public LicensingServer(LicensingServerConfig licensingServerConfig)
    {
        this.licensingServerConfig = licensingServerConfig;
    }

    public static LicensingServer getLicensingServer()
    {
        return licensingServer;
    }

    public static void main(String[] args)
    {
        // Exit code 2 for wrong arguments, 1 when the server can't start; on success the shutdown
        // hook stops the server when the JVM ends.
        if (args.length != 1) {
            System.err.println("Usage: " + LicensingServer.class.getName() + " <config file>");
            System.exit(2);
        }
        try {
            final LicensingServer server = start(new File(args[0]));
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            System.exit(1);
        }
    }

    /** Reads the config file and starts a server with it. */
    public static LicensingServer start(File configFile) throws Exception
    {
        if (!configFile.isFile())
            throw new FileNotFoundException("The config file " + configFile + " does not exist");
        LicensingServerConfig config = new LicensingServerConfig(configFile);
        try {
            config.read();
        } catch (IOException ex) {
            throw new IOException("The config file " + configFile + " can't be read: " + ex.getMessage(), ex);
        }
        // With no config path in the file, the folder holding the config file becomes the config
        // path.
        if (StringUtils.noValue(config.getPath(LicensingServerConfig.NAME_CONFIG)))
            config.setConfigPath(configFile.getAbsoluteFile().getParent());
        LicensingServer server = new LicensingServer(config);
        try {
            server.start();
        } catch (Exception ex) {
            // Modules loaded before the failure are released before the exception goes on to the
            // caller.
            server.stop();
            throw ex;
        }
        return server;
    }

    public synchronized void start() throws Exception
    {
        licensingServer = this;
        startTime = new Date();
        for (Iterator i = LicensingServerConfig.getModuleDescriptors().iterator(); i.hasNext();) {
            LicensingServerConfig.ModuleDescriptor descriptor = (LicensingServerConfig.ModuleDescriptor) i.next();
            // Every module is initialised before any gets ready(), so during ready() all loaded
            // modules have passed their init.
            if (!descriptor.isSkip())
                loadModule(descriptor);
        }
        // Iterates over a copy, so a ready() that changes the module map doesn't break the loop.
        for (LicensingServerModule module : new ArrayList<LicensingServerModule>(modules.values()))
            module.ready();
        exportServices();
        getLogger().info("Licensing server started, RMI registry on port " + licensingServerConfig.getPort());
    }

    protected void loadModule(LicensingServerConfig.ModuleDescriptor descriptor) throws Exception
    {
        try {
            LicensingServerModule module = BasicLicensingServerModule.createNewInstance(descriptor.getClassName());
            // Put in the map before init, so getModule finds it during its own init; removed again
            // on any failure, false from init included.
            modules.put(descriptor.getID(), module);
            if (!module.init(this, descriptor.getAttributes()))
                throw new IllegalStateException("its init failed");
            getLogger().info("Module " + descriptor.getID() + " loaded: " + descriptor.getClassName());
        } catch (Throwable ex) {
            modules.remove(descriptor.getID());
            getLogger().error("Module " + descriptor.getID() + " (" + descriptor.getClassName() + ") not loaded: " + ex, ex);
            // An optional module that fails is only logged, and the start goes on without it.
            if (descriptor.isMandatory())
                throw new IllegalStateException("The mandatory module " + descriptor.getID() + " can't be loaded: " + ex, ex);
        }
    }

    protected void exportServices() throws Exception
    {
        // The custom socket factory is installed only when a host name is configured; otherwise
        // RMI listens on all addresses.
        if (!StringUtils.noValue(licensingServerConfig.getHostName()))
            installSocketFactory();
        // SSL is chosen only by whether the standard key store system property is set.
        boolean useSSL = System.getProperty("javax.net.ssl.keyStore") != null;
        registry = LocateRegistry.createRegistry(licensingServerConfig.getPort());
        services.add(registry);
        Remote server = new RmiLicensingServer(this, licensingServerConfig.getExportPort(), useSSL);
        services.add(server);
        // rebind replaces any object already bound under the name in this registry.
        registry.rebind(RemoteLicensingServer.NAME, server);
    }

    /** Makes the plain RMI sockets listen on the configured host name only. */
    protected static void installSocketFactory() throws IOException
    {
        // The RMI socket factory is global to the JVM and can be set only once; an existing
        // factory is kept, and then the host name is not applied.
        if (RMISocketFactory.getSocketFactory() != null)
            return;
        RMISocketFactory.setSocketFactory(new RMISocketFactory() {
            public Socket createSocket(String host, int port) throws IOException
            {
                return new Socket(host, port);
            }

            public ServerSocket createServerSocket(int port) throws IOException
            {
                // Backlog 0 means the default backlog; a null bind address listens on all local
                // addresses.
                return new ServerSocket(port, 0, getBindAddress());
            }
        });
    }

    /** @return the address of the configured host name, or null for all addresses */
    public static InetAddress getBindAddress() throws IOException
    {
        LicensingServer server = licensingServer;
        String hostName = server != null ? server.getLicensingServerConfig().getHostName() : null;
        // Resolved on each call; an unknown host name throws UnknownHostException, which is an
        // IOException.
        return StringUtils.noValue(hostName) ? null : InetAddress.getByName(hostName);
    }

    /** Withdraws the RMI services and releases the modules in reverse order. */
    public synchronized void stop()
    {
        for (Remote service : new ArrayList<Remote>(services)) {
            try {
                // A forced unexport ends the service even with calls in progress; a failure is
                // logged and the loop goes on.
                UnicastRemoteObject.unexportObject(service, true);
            } catch (Exception ex) {
                getLogger().warning(ex);
            }
        }
        services.clear();
        List<LicensingServerModule> loaded = new ArrayList<LicensingServerModule>(modules.values());
        Collections.reverse(loaded);
        // All modules get preRelease before any gets release, both in reverse load order; a
        // Throwable from one module is logged and the others still run.
        for (LicensingServerModule module : loaded) {
            try {
                module.preRelease();
            } catch (Throwable ex) {
                getLogger().error(ex);
            }
        }
        getLogger().info("Licensing server stopped");
        for (LicensingServerModule module : loaded) {
            try {
                module.release();
            } catch (Throwable ex) {
                getLogger().error(ex);
            }
        }
        // With both lists emptied, a later stop(), as from the shutdown hook, unexports and
        // releases nothing again.
        modules.clear();
        if (licensingServer == this)
            licensingServer = null;
    }

    public LicensingServerConfig getLicensingServerConfig()
    {
        return licensingServerConfig;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public synchronized void incErrorsCount()
    {
        errorsCount++;
    }

    public synchronized int getErrorsCount()
    {
        return errorsCount;
    }

    public ProtectionLogger getLogger()
    {
        return getLogger(RemoteLicensingServer.NAME);
    }

    public ProtectionLogger getLogger(String name)
    {
        return new LicensingServerLogger(this, Logger.getLogger(name));
    }

    public LicensingServerModule getModule(String id)
    {
        return modules.get(id);
    }

    /** @return the first loaded module of the type, or null */
    public <T> T getModule(Class<T> type)
    {
        // Looks through modules in load order and returns the first instance of the type,
        // subclasses included.
        for (LicensingServerModule module : modules.values()) {
            if (type.isInstance(module))
                return type.cast(module);
        }
        return null;
    }

    public LicenseStorageModule getLicenseStorageModule()
    {
        return getModule(LicenseStorageModule.class);
    }

    public LauncherStorageModule getLauncherStorageModule()
    {
        return getModule(LauncherStorageModule.class);
    }

    public LicensingServerRulesModule getLicenseServerRules()
    {
        return getModule(LicensingServerRulesModule.class);
    }

    public LicensingServerAuthenticator getLicensingServerAuthenticator()
    {
        return getModule(LicensingServerAuthenticator.class);
    }

    public LicenseSessionManager getLicenseSessionManager()
    {
        LicenseSessionManagerModule module = getModule(LicenseSessionManagerModule.class);
        // Null when no session manager module is loaded.
        return module != null ? module.getLicenseSessionManager() : null;
    }

    public SessionManager getServerSessionManager()
    {
        ServerSessionManagerModule module = getModule(ServerSessionManagerModule.class);
        return module != null ? module.getSessionManager() : null;
    }
}
