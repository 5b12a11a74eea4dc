/*
 * Starts one licensing server with JMX management for the whole class, connects to it once as
 * admin, and checks each management MBean through typed proxies over that shared connection.
 * startServer fills the static fields in order: a temp folder, two free ports, a server whose SSL
 * key keytool writes before it starts, then the admin connector. stopServer undoes this in
 * reverse. All tests share the server, its folder and the admin connection, so anything a test
 * leaves behind (users, sessions, launchers, access conditions) is visible to the tests that run
 * after it. JUnit does not promise a method order.
 */
package com.jp.protection.priv.pro.lserver.jmx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.priv.pro.lserver.LicenseSessionManager;
import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingServerRulesModule;
import com.jp.protection.priv.pro.lserver.LicensingServerTest;
import com.jp.protection.priv.pro.lserver.mx.AccessListMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LauncherStorageMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBeanException;
import com.jp.protection.priv.pro.lserver.mx.LicenseStatistics;
import com.jp.protection.priv.pro.lserver.mx.LicenseStatisticsNotification;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;
import com.jp.protection.priv.pro.lserver.mx.ProductsDataMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.StatisticsMBean;
import com.jp.protection.priv.pro.lserver.mx.UserMgrMBean;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.kit.appshell.mconsole.User;
import dev.util.StringUtils;
import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server's JMX management, seen by a JMX client over RMI with SSL (the shipped config on free ports). */
public class JMXManagementSupportTest
{
    /**
     * Root of the server's files: the config, and under data/ the keystore, request log,
     * statistics files and access rules, plus users.properties at the top level.
     */
    static File folder;
    /**
     * The licensing service port that RMI clients such as the statistics test connect to.
     */
    static int port;
    /**
     * The JMX management port. The RMI registry here holds the connector that connect() looks up.
     */
    static int mgmtPort;
    static LicensingServer server;
    /**
     * Held open for the whole class and closed in stopServer. connection is valid only while this
     * connector is open.
     */
    static JMXConnector admin;
    static MBeanServerConnection connection;

    /**
     * The ports must be chosen before the server starts, because the config is written with them.
     * connect runs after start so the registry is already listening.
     */
    @BeforeClass
    public static void startServer() throws Exception
    {
        folder = Files.createTempDirectory("jmx").toFile();
        port = LicensingServerTest.freePort();
        mgmtPort = LicensingServerTest.freePort();
        server = startWithManagement(folder, port, mgmtPort);
        admin = connect("admin", "admin");
        connection = admin.getMBeanServerConnection();
    }

    /** A server from the shipped config in the folder, its JMX management on mgmtPort with an SSL key made by keytool and trusted. */
    public static LicensingServer startWithManagement(File folder, int port, int mgmtPort) throws Exception
    {
        // The keystore lives in the server's data folder. Its parent directory is made first so
        // keytool can write the file there.
        File keyStore = new File(folder, "data/jmx.keystore");
        keyStore.getParentFile().mkdirs();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "lserver", "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "2", "-storepass", "changeit",
                "-keystore", keyStore.getPath()).inheritIO().start();
        // A non-zero exit code stops the setup here rather than starting a server with no key.
        assertEquals(0, keytool.waitFor());
        // The same keystore becomes this JVM's trust store, so the self-signed certificate is
        // trusted on the client side. These JVM-wide properties must be set before the default SSL
        // context is first built, which is why they precede the server start and the first
        // connect.
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // writeConfig receives the shipped mgmtPort attribute and the same attribute with the free
        // port, for example mgmtPort="9999" and mgmtPort="54321", so management listens on the
        // free port.
        return LicensingServer.start(LicensingServerTest.writeConfig(folder, port, "mgmtPort=\"9999\"", "mgmtPort=\"" + mgmtPort + "\""));
    }

    /**
     * The admin connector is closed before the server stops, so it is not left pointing at a
     * stopped registry.
     */
    @AfterClass
    public static void stopServer() throws Exception
    {
        admin.close();
        server.stop();
    }

    /**
     * Uses the static mgmtPort, so it only works after startServer. A wrong name or password fails
     * here with a SecurityException, as the first test shows.
     */
    static JMXConnector connect(String name, String password) throws Exception
    {
        Map<String, Object> environment = new HashMap<String, Object>();
        // The standard JMX credentials value: a two-element array holding name then password.
        environment.put(JMXConnector.CREDENTIALS, new String[] {name, password});
        // This JNDI RMI property makes the registry lookup itself use SSL sockets, and not only
        // the connector calls that follow it.
        environment.put("com.sun.jndi.rmi.factory.socket", new RMISSLClientSocketFactory());
        return JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + mgmtPort + "/"
                + JMXManagementSupport.CONNECTOR_NAME), environment);
    }

    static <T> T mbean(MBeanServerConnection connection, String name, Class<T> type) throws Exception
    {
        // Passing true makes the proxy a NotificationEmitter as well. Each call goes over the
        // connection, so a server-side refusal surfaces as an exception from the proxy method.
        return JMX.newMBeanProxy(connection, new ObjectName(name), type, true);
    }

    /**
     * An unsigned licence with only a number and product "demo". The server holds no such licence,
     * which is why obtainLicenseLock reports it as not found.
     */
    public static LicenseData licenseData(String number)
    {
        Properties properties = new Properties();
        properties.setProperty("licenseNumber", number);
        properties.setProperty("product", "demo");
        return new LicenseData(new LicenseImpl(properties));
    }

    /**
     * Request attributes for a client with the given user name and host "client.host". These exact
     * values appear in the expected request log and session report rows.
     */
    public static Map<String, String> client(String userName)
    {
        Map<String, String> request = new HashMap<String, String>();
        request.put(RemoteLicensingService.USER_NAME, userName);
        request.put(RemoteLicensingService.HOST_NAME, "client.host");
        return request;
    }

    @Test
    public void aUserOfTheUsersFileReachesEachMBeanAndAWrongPasswordIsRefused() throws Exception
    {
        // Each name is passed as the assertion message, so a failure tells which of the seven
        // MBeans is missing.
        for (String name : new String[] {JMXManagementSupport.STATISTICS, JMXManagementSupport.LICENSE_SESSION_MGR,
                JMXManagementSupport.LICENSE_STORAGE_MGR, JMXManagementSupport.LAUNCHER_STORAGE_MGR,
                JMXManagementSupport.PRODUCTS_DATA_MGR, JMXManagementSupport.USER_MGR, JMXManagementSupport.ACCESS_LIST_MGR})
            assertTrue(name, connection.isRegistered(new ObjectName(name)));
        // The user MBean answers with the user of this connection, so the login identity reaches
        // the MBean.
        assertEquals("admin", mbean(connection, JMXManagementSupport.USER_MGR, UserMgrMBean.class).getCurrentUser().getName());
        try {
            // close is only reached if the wrong password is accepted, and then fail() marks the
            // test as failed.
            connect("admin", "wrong").close();
            fail();
        } catch (SecurityException ex) {
            assertEquals("Wrong user name or password", ex.getMessage());
        }
    }

    @Test
    public void statisticsRecordRequestsNotifyAndReportThem() throws Exception
    {
        StatisticsMBean statistics = mbean(connection, JMXManagementSupport.STATISTICS, StatisticsMBean.class);
        // The listener adds to this queue on the JMX client's notification thread. poll below
        // hands each notification to the test thread. add throws if more than ten arrive unread.
        BlockingQueue<Notification> notifications = new ArrayBlockingQueue<Notification>(10);
        connection.addNotificationListener(new ObjectName(JMXManagementSupport.STATISTICS), (n, handback) -> notifications.add(n), null, null);
        // A real RMI client on the licensing port, so requests pass through the server's logging
        // and counting.
        RemoteLicensingService service = new LicensingServiceProviderFactory.RMILicensingServiceProvider().getLicensingService("127.0.0.1", port, client("ann"));
        // a licence the server does not hold is refused, and so logged and counted
        assertEquals(LicensingServiceResult.RESULT_LICENSE_NOT_FOUND, service.obtainLicenseLock(licenseData("N-1"), client("ann")).getResult());
        // The refused request is counted as one error.
        assertEquals(1, statistics.getRequestsErrorsCount(0));
        // a licence lock of N-1 opens and is released: the licence statistics follow and a notification tells the client
        LicenseSessionManager.LicenseSession lock = server.getLicenseSessionManager().createLicenseSession(licenseData("N-1"), client("ann"), true);
        assertEquals(1, statistics.getLicenseStatistics(LicenseStatistics.LicenseStatisticsType.LicenseUtilizationStatistics, "N-1").getCurrent());
        assertEquals(1, statistics.getLicenseStatistics(LicenseStatistics.LicenseStatisticsType.LicenseUsageStatistics, "N-1").getCurrent());
        // Waits up to ten seconds for the statistics change caused by the new session.
        Notification notification = notifications.poll(10, TimeUnit.SECONDS);
        assertEquals(JMXLicenseStatisticsNotification.TYPE, notification.getType());
        // The MBean info advertises the same notification type, so clients that discover
        // notifications from the metadata will find it.
        assertEquals(notification.getType(), connection.getMBeanInfo(new ObjectName(JMXManagementSupport.STATISTICS)).getNotifications()[0].getNotifTypes()[0]);
        // The notification arrives at the client still as a LicenseStatisticsNotification, which
        // this cast relies on.
        assertEquals("N-1", ((LicenseStatisticsNotification) notification).getLicenseNumber());
        assertEquals(LicensingServiceResult.RESULT_OK, service.releaseLicenseLock(lock.getSessionID(), client("ann")).getResult());
        assertEquals(0, statistics.getLicenseStatistics(LicenseStatistics.LicenseStatisticsType.LicenseUtilizationStatistics, "N-1").getCurrent());
        // the most sessions ever held stay
        assertEquals(1, statistics.getLicenseStatistics(LicenseStatistics.LicenseStatisticsType.LicenseUtilizationStatistics, "N-1").getMax());
        service.release();
        // the request log and the saved statistics files
        String log = new String(Files.readAllBytes(new File(folder, "data/requests.csv").toPath()), StandardCharsets.UTF_8);
        // The log rows are comma-separated with quoted text fields. Empty values are left empty
        // between commas, as in the host-then-empty-then-licence run here.
        assertTrue(log, log.contains(",\"obtainLicenseLock\",3,,\"ann\",\"client.host\",,\"N-1\",\"demo\""));
        assertTrue(log, log.contains(",\"releaseLicenseLock\",1,\"" + lock.getSessionID() + "\""));
        // The bytes are decoded with the platform charset here, unlike the UTF-8 request log
        // above.
        assertTrue(new String(Files.readAllBytes(new File(folder, "data/requestStatistics.csv").toPath())).endsWith(",0,0,1,0\n"));
        assertTrue(new String(Files.readAllBytes(new File(folder, "data/licenseStatistics.csv").toPath())).contains("\"N-1\","));
        // each report comes back as bytes; the sessions report and the usage computed from them name the licence
        List<String> reports = new ArrayList<String>();
        // Every descriptor must name a .csv file. Its ID is the report name passed to
        // downloadStatistics.
        for (StatisticsMBean.DownloadableStatisticsDescriptor descriptor : statistics.getDownloadableStatisticsDescriptors()) {
            reports.add(descriptor.getID());
            assertTrue(descriptor.getFileName().endsWith(".csv"));
        }
        // Eight reports are listed, but only the six named below must return content. dailyUsage
        // is checked separately.
        assertEquals(8, reports.size());
        for (String report : new String[] {"requests", "requestStatistics", "licenseStatistics", "systemInfo", "licenseSessions", "licenseUsage"})
            assertTrue(report, reports.contains(report) && statistics.downloadStatistics(Integer.MAX_VALUE, report).length > 0);
        String sessions = new String(statistics.downloadStatistics(0, "licenseSessions"));
        // The sessions report starts with a Start,End header. The released session appears with
        // the client's user and host, the licence N-1 and product demo.
        assertTrue(sessions, sessions.startsWith("Start,End,") && sessions.contains(",\"ann\",\"client.host\",,\"N-1\",\"demo\",,0,0\n"));
        String usage = new String(statistics.downloadStatistics(Integer.MAX_VALUE, "licenseUsage"));
        // With one session seen, the usage row for N-1 shows 1 in its counted columns and n/a
        // elsewhere.
        assertTrue(usage, usage.contains("\"N-1\",\"n/a\",1,n/a,1,n/a,1,n/a,1,n/a,\"n/a\"\n"));
        // no licence is held, so there is no upgrade to advise
        assertTrue(statistics.getLicensesUpgradeInfo().isEmpty());
        // dailyUsage gives null rather than an exception, unlike a name the server does not know.
        assertNull(statistics.downloadStatistics(0, "dailyUsage"));
        try {
            statistics.downloadStatistics(0, "unknown");
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("There is no report unknown", ex.getMessage());
        }
    }

    @Test
    public void licenseStorageManagerListsAndRefusesLicensesThatFailTheCheck() throws Exception
    {
        LicenseStorageMgrMBean storage = mbean(connection, JMXManagementSupport.LICENSE_STORAGE_MGR, LicenseStorageMgrMBean.class);
        // No licence is stored at the start. The next steps check that a forged one never gets in.
        assertTrue(storage.getLicenseEntries("/", true).isEmpty());
        // Licence text with a signature that cannot verify, so every storage path must refuse it.
        byte[] forged = "licenseNumber=F-2\nproduct=demo\nsignature=AAAA\n".getBytes(StandardCharsets.UTF_8);
        // import reports the refusal as false, while add and update below throw instead.
        assertFalse(storage.importLicense(forged, ""));
        LicenseStorage.LicenseEntry entry = storage.createLicenseEntry();
        entry.setLicenseNumber("F-2");
        try {
            storage.addLicenseEntry(entry, null, forged);
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("refused"));
        }
        try {
            storage.updateLicenseEntry(entry, "F-2", forged);
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("refused"));
        }
        // Removing an entry that was never stored is accepted without an error.
        storage.removeLicenseEntry(entry);
        assertNull(storage.getLicenseEntryForLicenseNumber("F-2"));
        // The paged overload returns nothing for F-2 either.
        assertTrue(storage.getLicenseEntries("/", null, 0, -1, 0).isEmpty());
    }

    @Test
    public void launcherStorageAndProductsManagersListWhatTheServerHolds() throws Exception
    {
        LauncherStorageMgrMBean launchers = mbean(connection, JMXManagementSupport.LAUNCHER_STORAGE_MGR, LauncherStorageMgrMBean.class);
        ProductsDataMgrMBean products = mbean(connection, JMXManagementSupport.PRODUCTS_DATA_MGR, ProductsDataMgrMBean.class);
        // LicensingServerTest supplies the demo launcher config, so the product name "Demo" comes
        // from there.
        ProtectionLauncherConfig config = LicensingServerTest.demoLauncher();
        launchers.addLauncher(config);
        assertArrayEquals(new String[] {"Demo"}, launchers.getLauncherNames());
        // The key map maps each launcher key to its name. The same key is used below to remove the
        // launcher.
        assertEquals("Demo", launchers.getLauncherKeyMap().get("demo-null-0-0"));
        // The products data follows the stored launchers: it lists Demo while the launcher exists
        // and is empty once it is removed.
        assertEquals("Demo", ((ProductsData.Product) products.getProductsData().getProducts().iterator().next()).getName());
        assertTrue(launchers.canRemoveLauncher("demo-null-0-0"));
        launchers.removeLauncher("demo-null-0-0");
        assertEquals(0, launchers.getLauncherNames().length);
        assertTrue(products.getProductsData().getProducts().isEmpty());
    }

    @Test
    public void sessionManagerListsAndRevokesSessions() throws Exception
    {
        LicenseSessionMgrMBean sessions = mbean(connection, JMXManagementSupport.LICENSE_SESSION_MGR, LicenseSessionMgrMBean.class);
        // Opened on the server directly, so the MBean must see sessions that did not arrive over
        // RMI.
        String id = server.getLicenseSessionManager().createLicenseSession(licenseData("S-1"), client("bob"), true).getSessionID();
        assertTrue(List.of(sessions.getLicenseSessionIDs()).contains(id));
        LicenseSessionData data = sessions.getLicenseSessionData(id);
        assertEquals("S-1", data.getLicenseNumber());
        // The session keeps the request attributes it was opened with.
        assertEquals("bob", data.getAttributes().get(RemoteLicensingService.USER_NAME));
        // toString writes each field as name=value followed by "; ".
        assertTrue(data.toString().contains("sessionID=" + id + "; "));
        sessions.revokeLicenseSession(id, "test");
        // A revoked session is gone at once, so its data lookup returns null.
        assertNull(sessions.getLicenseSessionData(id));
        try {
            // Revoking an ID that no longer exists throws, and the message names the ID.
            sessions.revokeLicenseSession(id, "again");
            fail();
        } catch (LicenseSessionMgrMBeanException ex) {
            assertEquals("There is no license session " + id, ex.getMessage());
        }
        server.getLicenseSessionManager().createLicenseSession(licenseData("S-1"), client("bob"), true);
        // This overload revokes by licence number and matching attributes, and returns true when
        // it revoked a session. The count of 0 that follows requires every earlier session in the
        // class to be closed by then.
        assertTrue(sessions.revokeLicenseSession("S-1", Map.of(RemoteLicensingService.USER_NAME, "bob"), "test"));
        assertEquals(0, sessions.getLicenseSessions().size());
    }

    @Test
    public void userManagerListsAndUpdatesUsersAndChangesTheCurrentUsersPassword() throws Exception
    {
        UserMgrMBean users = mbean(connection, JMXManagementSupport.USER_MGR, UserMgrMBean.class);
        // The result is copied so that a user can be added to it before the whole collection is
        // passed back.
        Collection<User> all = new ArrayList<User>(users.getUsers());
        // Only admin is present, taken from the shipped users file.
        assertEquals(1, all.size());
        // The stored password is the strong digest of the plain text. Logging in below with the
        // plain "secret" works, so the server digests the password it receives before comparing.
        all.add(new User("carol", StringUtils.getStrongDigest("secret"), User.ROLE_USER));
        users.updateUsers(all);
        assertEquals(2, users.getUsers().size());
        // admin has no pending password change, so the flag is false.
        assertFalse(users.isCurrentUserNeedsChangePassword());
        try (JMXConnector carol = connect("carol", "secret")) {
            UserMgrMBean carols = mbean(carol.getMBeanServerConnection(), JMXManagementSupport.USER_MGR, UserMgrMBean.class);
            // The new password is sent as a digest, the same form the users file stores.
            carols.changeCurrentUserPassword(StringUtils.getStrongDigest("changed"));
            try {
                // A ROLE_USER account may change its own password but cannot list users. The
                // refusal comes back as a SecurityException with a fixed message.
                carols.getUsers();
                fail();
            } catch (SecurityException ex) {
                assertEquals("The user's role does not permit this operation", ex.getMessage());
            }
            try {
                // Session revocation is refused for this role too, before the session ID is even
                // looked up.
                mbean(carol.getMBeanServerConnection(), JMXManagementSupport.LICENSE_SESSION_MGR, LicenseSessionMgrMBean.class).revokeLicenseSession("x", "y");
                fail();
            } catch (SecurityException expected) {
            }
        }
        // The new password is accepted at once, without a server restart.
        connect("carol", "changed").close();
        // Each user is saved as a <name>.password=<digest> line in users.properties at the folder
        // root.
        assertTrue(new String(Files.readAllBytes(new File(folder, "users.properties").toPath())).contains("carol.password=" + StringUtils.getStrongDigest("changed")));
    }

    @Test
    public void accessListManagerReadsAndUpdatesItsConditions() throws Exception
    {
        AccessListMgrMBean accessList = mbean(connection, JMXManagementSupport.ACCESS_LIST_MGR, AccessListMgrMBean.class);
        int type = LicensingServerRulesModule.REQUEST_GET_LICENSE;
        // The condition read with false has no entries at the start.
        assertTrue(accessList.getCondition(type, false).getConditions().isEmpty());
        ComplexCondition deny = new ComplexCondition(false);
        deny.getConditions().add(LicensingServerTest.condition(BasicCondition.EQUAL, "denied.host"));
        // Updating writes the condition set for this request type and flag.
        accessList.updateCondition(deny, type, false);
        assertEquals(1, accessList.getCondition(type, false).getConditions().size());
        // Conditions are saved per request type as data/rules/accessList-<type>.xml.
        assertTrue(new File(folder, "data/rules/accessList-" + type + ".xml").isFile());
    }
}
