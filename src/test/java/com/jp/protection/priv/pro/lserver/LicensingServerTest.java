/*
 * Starts one licensing server for the whole class from the shipped server.xml, rewritten to a free
 * port and a temporary data folder. The tests check its modules through their getters and its RMI
 * service through a client. The server, folder and port are static and shared. So a test that adds
 * a launcher or license file removes it again in a finally block; otherwise later storage, load
 * and log checks would see it. freePort and writeConfig also serve LicensingWizardTest for
 * starting a server of its own.
 */
package com.jp.protection.priv.pro.lserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;

import dev.MulticastDiscovery;
import dev.util.rule.BasicCondition;
import dev.util.rule.DelegatingRule;
import dev.util.rule.PairRule;
import dev.util.rule.StringCondition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The licensing server started from its shipped config (free ports, a temporary data folder). */
public class LicensingServerTest
{
    static File folder;
    static int port;
    static LicensingServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        folder = Files.createTempDirectory("lserver").toFile();
        port = freePort();
        // The licenses folder must exist before the forged file goes in; the server loads it at
        // start, so its refusal is already logged when the tests run.
        new File(folder, "data/licenses").mkdirs();
        // a licence file that does not pass the licence check
        Files.write(new File(folder, "data/licenses/forged.lic").toPath(),
                "licenseNumber=FORGED-1\nproduct=demo\nsignature=AAAA\n".getBytes(StandardCharsets.UTF_8));
        // licence sessions and checkout locks that end two seconds after their last use or checkout
        server = LicensingServer.start(writeConfig(folder, port, "\"licenseSessionManager\" timeout=\"60000\"", "\"licenseSessionManager\" timeout=\"2000\""));
    }

    @AfterClass
    public static void stopServer() throws IOException
    {
        server.stop();
        // stopped cleanly: the registry's port is free again
        new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")).close();
    }

    public static int freePort() throws IOException
    {
        // Binding port 0 lets the system pick a free port; the socket is closed again so the
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A launcher config of the product demo (named Demo). */
    public static ProtectionLauncherConfig demoLauncher()
    {
        ProtectionLauncherConfig config = new ProtectionLauncherConfig();
        ProductInfo product = new ProductInfo();
        product.setID("demo");
        product.setName("Demo");
        config.setProductInfo(product);
        return config;
    }

    /** The shipped config and users file, with a free port, the data in the folder and each pair of texts replaced. */
    public static File writeConfig(File folder, int port, String... replacements) throws IOException
    {
        // The shipped port 1099 and the target/lserver data path are replaced by the given port
        // and the folder's data subfolder. The replacements are then applied as old/new pairs, so
        // their count must be even.
        String config = read("/lserver/server.xml").replace("port=\"1099\"", "port=\"" + port + "\"")
                .replace("target/lserver", new File(folder, "data").getPath());
        for (int i = 0; i < replacements.length; i += 2)
            config = config.replace(replacements[i], replacements[i + 1]);
        // The shipped users file is copied next to the config unchanged.
        Files.write(new File(folder, "users.properties").toPath(), read("/lserver/users.properties").getBytes(StandardCharsets.UTF_8));
        File file = new File(folder, "server.xml");
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(String resource) throws IOException
    {
        try (InputStream in = LicensingServerTest.class.getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String log() throws IOException
    {
        // Reads server.log afresh on each call, so a check sees everything logged so far.
        return new String(Files.readAllBytes(new File(folder, "data/log/server.log").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startsFromItsConfigAndServesRmi() throws Exception
    {
        assertTrue(log().contains("Module licenseStorage loaded"));
        // Connects as host a.host; the empty LicenseData matches no license, so the lock request
        // answers RESULT_LICENSE_NOT_FOUND.
        RemoteLicensingService service = new LicensingServiceProviderFactory.RMILicensingServiceProvider().getLicensingService("127.0.0.1", port,
                Collections.singletonMap(RemoteLicensingService.HOST_NAME, "a.host"));
        LicensingServiceResult result = service.obtainLicenseLock(new LicenseData(), new HashMap<String, String>());
        assertEquals(LicensingServiceResult.RESULT_LICENSE_NOT_FOUND, result.getResult());
        service.release();
    }

    @Test
    public void refusesAMissingOrMalformedConfig() throws Exception
    {
        try {
            LicensingServer.start(new File(folder, "missing.xml"));
            fail();
        } catch (IOException ex) {
            assertTrue(ex.getMessage().contains("does not exist"));
        }
        File broken = new File(folder, "broken.xml");
        // An unclosed element: the file exists but can't be parsed, which gives a different
        // message from the missing file.
        Files.write(broken.toPath(), "<server port=\"1\">".getBytes(StandardCharsets.UTF_8));
        try {
            LicensingServer.start(broken);
            fail();
        } catch (IOException ex) {
            assertTrue(ex.getMessage().contains("can't be read"));
        }
    }

    @Test
    public void refusesALicenseThatFailsTheCheckAtStartAndOnReload() throws Exception
    {
        LicenseStorageModule storage = server.getLicenseStorageModule();
        assertTrue(storage.getLicenseStorage().getLicenseEntries("/", true).isEmpty());
        assertTrue(log().contains("The license /forged.lic is refused: there is no launcher config with the key of the product demo"));
        // Splitting on the message gives one more piece than it has occurrences when the log
        // doesn't end with it; after reloadAll the count grows by one, for example from 2 pieces
        // to 3.
        int refusals = log().split("forged.lic is refused").length;
        storage.reloadAll();
        assertEquals(refusals + 1, log().split("forged.lic is refused").length);
        // Importing content of the same kind directly is refused as well, returning false.
        assertFalse(storage.importLicense("licenseNumber=X\nproduct=demo\nsignature=AAAA\n".getBytes(StandardCharsets.UTF_8), null, ""));
    }

    @Test
    public void refusesALicenseNotSignedWithTheKeyOfItsProductsLauncherConfig() throws Exception
    {
        File file = new File(folder, "data/licenses/unverified.lic");
        Files.copy(new File("examples/unverified.lic").toPath(), file.toPath());
        ProtectionLauncherConfig config = new ProtectionLauncherConfigReader().read(new File("examples/launcher.properties"));
        // without a security algorithm the server verifies with the default provider, as the client does
        config.setSecurityAlgorithm(null);
        // Adding the launcher config gives the product a key to verify with; the refusal is
        // expected in the log by the time addLauncher returns.
        server.getLauncherStorageModule().addLauncher(config);
        try {
            assertTrue(log().contains("The license /unverified.lic is refused: the signature of the license EX-0001 is not valid"));
            assertTrue(server.getLicenseStorageModule().getLicenseStorage().getLicenseEntries("/", true).isEmpty());
        } finally {
            // Removes the file and the config so the shared server's later tests see neither.
            file.delete();
            server.getLauncherStorageModule().removeLauncher(config);
        }
    }

    @Test
    public void opensCountsRevokesAndEndsLicenseSessionsAndCheckoutLocks() throws Exception
    {
        LicenseSessionManager sessions = server.getLicenseSessionManager();
        LicenseData data = new LicenseData();
        // a checkout's lock, made as RmiLicensingService.licenseRequest makes it, and a session that is not one
        LicenseSessionManager.LicenseSession lock = sessions.createLicenseSession(data, new HashMap<String, String>(), true);
        LicenseSessionManager.LicenseSession idle = sessions.createLicenseSession(data, null, false);
        LicenseSessionManager.LicenseSession revoked = sessions.createLicenseSession(data, null, true);
        // All three sessions count, whether they were made as a checkout or not.
        assertEquals(3, sessions.getUsageCount(null));
        // Before the revoke, checkRevokeSession returns null for the session; afterwards it
        // returns a value.
        assertNull(sessions.checkRevokeSession(revoked.getSessionID()));
        sessions.revokeLicenseSession(revoked.getSessionID(), "test", true);
        assertTrue(revoked.isLicenseRevoke());
        assertNotNull(sessions.checkRevokeSession(revoked.getSessionID()));
        // the lock is counted while its end date, the config's timeout after its checkout, lies ahead
        sessions.collectGarbage();
        // After the first collection, two sessions remain, the checkout lock among them, since its
        // end still lies ahead.
        assertEquals(2, sessions.getActiveSessionCount());
        assertTrue(sessions.getSessions().contains(lock));
        // Sleeps until 100 ms past the lock's end: its checkout time plus the 2000 ms timeout set
        // in startServer, minus now. For example, a lock checked out 300 ms ago gives 1800 ms; a
        // negative result is clamped to 0.
        Thread.sleep(Math.max(0, lock.getCheckoutDate().getTime() + sessions.getTimeout() - System.currentTimeMillis() + 100));
        sessions.collectGarbage();
        assertNull(sessions.getSession(lock.getSessionID()));
        assertNull(sessions.getSession(idle.getSessionID()));
        // After the second collection, neither the lock nor the idle session remains.
        assertEquals(0, sessions.getActiveSessionCount());
    }

    @Test
    public void authenticatesUsersFromTheUsersFile()
    {
        LicensingServerAuthenticator users = server.getLicensingServerAuthenticator();
        // The shipped users file accepts admin with password admin and gives role 1.
        assertEquals(1, users.authenticate("admin", "admin").getRole());
        try {
            users.authenticate("admin", "wrong");
            fail();
        } catch (SecurityException ex) {
            assertEquals("Wrong user name or password", ex.getMessage());
        }
    }

    @Test
    public void accessListAllowsOrDeniesARequest() throws Exception
    {
        // Conditions added to this pair's first list match any non-empty host name, and those in
        // its second match only denied.host. denied.host matches both and is denied, so the second
        // list overrides the first.
        PairRule rule = server.getLicenseServerRules().getAccessListRule(LicensingServerRulesModule.REQUEST_OBTAIN_LICENSE_LOCK);
        rule.getFirst().getChildren().add(new DelegatingRule(condition(BasicCondition.NOT_EMPTY, null)));
        rule.getSecond().getChildren().add(new DelegatingRule(condition(BasicCondition.EQUAL, "denied.host")));
        // Saving stores the rule so the running service applies it to the next lock request.
        server.getLicenseServerRules().saveAccessListRule(LicensingServerRulesModule.REQUEST_OBTAIN_LICENSE_LOCK);
        Map<String, String> denied = Collections.singletonMap(RemoteLicensingService.HOST_NAME, "denied.host");
        Map<String, String> allowed = Collections.singletonMap(RemoteLicensingService.HOST_NAME, "allowed.host");
        RemoteLicensingService service = new LicensingServiceProviderFactory.RMILicensingServiceProvider().getLicensingService("127.0.0.1", port, allowed);
        // The access list file for get-license requests sits in the data folder's rules directory;
        // the unparseable file written below makes that request answer RESULT_ERROR.
        File unreadable = new File(folder, "data/rules/accessList-" + LicensingServerRulesModule.REQUEST_GET_LICENSE + ".xml");
        try {
            assertEquals(LicensingServiceResult.RESULT_ACCESS_DENIED, service.obtainLicenseLock(new LicenseData(), denied).getResult());
            assertEquals(LicensingServiceResult.RESULT_LICENSE_NOT_FOUND, service.obtainLicenseLock(new LicenseData(), allowed).getResult());
            // an access list that can't be read allows no request
            Files.write(unreadable.toPath(), "<rule".getBytes(StandardCharsets.UTF_8));
            assertEquals(LicensingServiceResult.RESULT_ERROR, service.getLicense(new LicenseData(), allowed).getResult());
        } finally {
            unreadable.delete();
            // Clears both lists of the shared rule so later lock requests from this server meet
            // none of these conditions.
            rule.getFirst().getChildren().clear();
            rule.getSecond().getChildren().clear();
            service.release();
        }
    }

    public static StringCondition condition(int operator, String value)
    {
        StringCondition condition = new StringCondition();
        // Each condition tests the host name sent with a request; NOT_EMPTY takes no value, hence
        // the null passed above.
        condition.setLeftProperty(RemoteLicensingService.HOST_NAME);
        condition.setOperator(operator);
        condition.setValue(value);
        return condition;
    }

    @Test
    public void discoveryProbePrintsTheServersAddressAndPort()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for an autoflushing buffer and restored in finally even if
        // main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            MulticastDiscovery.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("/127.0.0.1:" + port, printed.toString().trim());
    }

    @Test
    public void launcherStorageAddsListsAndRemovesALauncherInItsJar() throws Exception
    {
        LauncherStorageModule launchers = server.getLauncherStorageModule();
        ProtectionLauncherConfig config = demoLauncher();
        launchers.addLauncher(config);
        File jar = new File(folder, "data/launchers.jar");
        try (JarFile file = new JarFile(jar)) {
            // The added config is stored as an entry in data/launchers.jar.
            assertNotNull(file.getJarEntry("launchers/demo-null-0-0.config"));
        }
        // load reads the configs back from the jar; the demo config is the only one, since the
        // signature test removed its own config.
        launchers.load();
        assertEquals("Demo", ((ProtectionLauncherConfig) launchers.getLauncherConfigs().iterator().next()).getProductInfo().getName());
        launchers.removeLauncher((ProtectionLauncherConfig) launchers.getLauncherConfigs().iterator().next());
        // After the removal, a fresh load finds no configs left.
        launchers.load();
        assertTrue(launchers.getLauncherConfigs().isEmpty());
    }
}
