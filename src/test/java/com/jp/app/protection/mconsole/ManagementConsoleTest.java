/*
 * End-to-end tests of the management console against a live licensing server whose management port
 * is reached over JMX. The tests run in name order and share static state. The command-line tests
 * run before any window exists. Test b opens the window and keeps it in frame, and later tests
 * drive its screens. The session that the summary test creates is the one the sessions test lists.
 * Helpers poll the event dispatch thread for a condition, look up components in showing windows,
 * and click buttons asynchronously so that modal dialogs do not block the test thread.
 */
package com.jp.app.protection.mconsole;

import static com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupportTest.client;
import static com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupportTest.licenseData;
import static dev.gui.SwingDriver.button;
import static dev.gui.SwingDriver.find;
import static dev.kit.appshell.AppShellTest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.pro.lserver.LicenseSessionManager;
import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingServerAuthenticator;
import com.jp.protection.priv.pro.lserver.LicensingServerTest;
import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupportTest;
import com.jp.protection.pub.pro.lserver.LicensingServiceProviderFactory;

import dev.gui.ActionDialog;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.mconsole.JmxServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.User;
import dev.kit.appshell.mconsole.gui.SummaryManagementScreen;
import dev.kit.appshell.mconsole.gui.UserEditorPanel;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import javax.help.JHelpContentViewer;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The console as a user runs it, against a licensing server started from its
 * shipped config (free ports, JMX over RMI with SSL on the management port).
 * The jobs follow each other: the command line first, then the window.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManagementConsoleTest {

	/**
	 * The folder handed to the server, which also holds the settings file and the reports the
	 * tests write.
	 */
	static File folder;
	static int mgmtPort;
	static LicensingServer server;
	/**
	 * The console window opened by test b and used by every later test.
	 */
	static ManagementConsoleFrame frame;

	@BeforeClass
	public static void startServer() throws Exception {
		folder = Files.createTempDirectory("mconsole").toFile();
		mgmtPort = LicensingServerTest.freePort();
		server = JMXManagementSupportTest.startWithManagement(folder, LicensingServerTest.freePort(), mgmtPort);
		// The console's stored settings are removed here and after the class, so servers saved by
		// an earlier run do not reach these tests and these tests leave none behind.
		Preferences.userRoot().node(ManagementConsoleMain.preferencesNodeName).removeNode();
		// Set before any window exists; the summary test relies on the screen refreshing on its
		// own within waitFor's 15 seconds.
		SummaryManagementScreen.refreshPeriod = 1000;
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		Preferences.userRoot().node(ManagementConsoleMain.preferencesNodeName).removeNode();
	}

	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		// Polls the condition on the event dispatch thread every 100 ms and fails with "no " plus
		// the description once 15 seconds pass. The check comes before the sleep, so a condition
		// that is already true returns at once.
		for (long end = System.currentTimeMillis() + 15000; !onEdt(condition::getAsBoolean); Thread.sleep(100))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + what);
	}

	/** The visible window that holds a component of the type. */
	static <T extends Component> T shown(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		waitFor(type.getSimpleName(), () -> {
			// Each showing window is searched; if several hold such a component, the one from the
			// last matching window in Window.getWindows order is kept.
			for (Window w : Window.getWindows())
				if (w.isShowing() && find(w, type, x -> true) != null)
					found.set(find(w, type, x -> true));
			return found.get() != null;
		});
		return found.get();
	}

	/** The message of the option pane shown, which is then closed. */
	static String message() throws Exception {
		JOptionPane pane = shown(JOptionPane.class);
		return onEdt(() -> {
			// Disposing the dialog makes it stop showing, so a later call waits for the next pane
			// instead of finding this one again.
			SwingUtilities.getWindowAncestor(pane).dispose();
			return String.valueOf(pane.getMessage());
		});
	}

	static void click(AbstractButton button) {
		// invokeLater returns at once, so a click that opens a modal dialog does not block the
		// test thread, which then finds the dialog with shown.
		SwingUtilities.invokeLater(button::doClick);
	}

	@Test
	public void aCommandLinePrintsTheUsageAndDownloadsAReportWithoutAWindow() throws Exception {
		File settings = new File(folder, "console.properties");
		// A console settings file naming the local server's management port and the admin account.
		Files.write(settings.toPath(), ("host=127.0.0.1\nport=" + mgmtPort + "\nuser=admin\npassword=admin\n").getBytes(StandardCharsets.UTF_8));
		File report = new File(folder, "requests.csv");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out, stderr = System.err;
		// Standard output and error go to one buffer so the output of all three runs can be
		// searched together; the finally block restores them even when a run throws.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(out, true));
		try {
			// Three runs: one prints the usage text, one saves a report to a file, and one gives
			// an unknown report ID that only prints an error.
			ManagementConsoleMain.main(new String[] { "-help" });
			ManagementConsoleMain.main(new String[] { "-config", settings.getPath(), "-command",
					"downloadReport reportID=requestStatistics scope=7 fileName=" + report.getPath() });
			ManagementConsoleMain.main(new String[] { "-config", settings.getPath(), "-command", "downloadReport reportID=nothing" });
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		String printed = out.toString();
		assertTrue(printed, printed.contains("usage: ManagementConsoleMain [-help] [-config FILE] [-command COMMAND]")
				&& printed.contains(" -config <config>") && printed.contains("COMMAND is downloadReport reportID=ID"));
		assertTrue(printed, printed.contains("Saving the report to " + report.getPath()) && report.length() > 0);
		assertTrue(printed, printed.contains("The action downloadReport knows no report nothing"));
		// No main frame shows that the command line did all of this without opening the window.
		assertNull(AppFrame.getMainFrame());
	}

	@Test
	public void aWithoutAConfigTheCommandLineUsesTheFirstServerAdded() throws Exception {
		Preferences preferences = Preferences.userRoot().node(ManagementConsoleMain.preferencesNodeName);
		List<JmxServerConnection> added = new ArrayList<>();
		// kept in the order added: the server, then a closed port whose ID sorts first
		for (String id : new String[] { "b", "a" }) {
			// An anonymous subclass whose initializer sets the ID directly, so the test can choose
			// the IDs "b" and "a".
			JmxServerConnection connection = new JmxServerConnection() {
				{
					fID = id;
				}
			};
			// Only "b" reaches the running server, so a non-empty report shows the command line
			// went to the first server added.
			connection.setPort(id.equals("b") ? mgmtPort : LicensingServerTest.freePort());
			connection.setUser("admin");
			connection.setPassword("admin");
			added.add(connection);
		}
		JmxServerConnection.toPreferences(preferences, added);
		File report = new File(folder, "first.csv");
		try {
			ManagementConsoleMain.main(new String[] { "-command", "downloadReport reportID=requestStatistics fileName=" + report.getPath() });
		} finally {
			// The stored servers are cleared even on failure, so test b starts from an empty
			// server list, which its count of one relies on.
			JmxServerConnection.toPreferences(preferences, List.of());
		}
		assertTrue(report.length() > 0);
	}

	@Test
	public void bTheConsoleOpensAndAServerIsAddedTestedConnectedAndKept() throws Exception {
		// With no arguments the console opens its window instead of running a command.
		ManagementConsoleMain.main(new String[0]);
		waitFor("window", () -> AppFrame.getMainFrame() instanceof ManagementConsoleFrame && AppFrame.getMainFrame().isShowing());
		frame = (ManagementConsoleFrame) AppFrame.getMainFrame();
		SecureConnectionProvider servers = frame.getConnectionDashboard();
		assertTrue(servers.isShowing());
		click(button(servers, "Add..."));
		ConnectionSettingsPane settings = shown(ConnectionSettingsPane.class);
		int closedPort = LicensingServerTest.freePort();
		// Each try reuses the same settings pane: first a port with nothing listening, then the
		// right port with a wrong password, then the right account. Each try waits for its result
		// label before the next one starts.
		String[][] tries = { { "" + closedPort, "admin", "Failed: Connection refused" }, { "" + mgmtPort, "wrong", "Failed: Wrong user name or password" },
				{ "" + mgmtPort, "admin", "Connected as admin (Administrator)" } };
		for (String[] t : tries) {
			onEdt(() -> {
				settings.txtName.setText("Local");
				settings.txtHost.setText("127.0.0.1");
				settings.txtPort.setText(t[0]);
				settings.cmbUser.setSelectedItem("admin");
				settings.txtPassword.setText(t[1]);
				return null;
			});
			click(settings.btnTest);
			waitFor(t[2], () -> settings.lblResult.getText().startsWith(t[2]));
		}
		// OK keeps the last values entered, the working ones, as the one server in the list.
		click(((ActionDialog) SwingUtilities.getWindowAncestor(settings)).getOkButton());
		waitFor("server", () -> servers.getServerList().getModel().getSize() == 1);
		onEdt(() -> {
			servers.getServerList().setSelectedIndex(0);
			return null;
		});
		click(button(servers, "Connect"));
		waitFor("connection", () -> frame.getServerConnection() != null && frame.getServerConnection().getStatus() == ServerConnection.STATUS_CONNECTED);
		// The server is saved to the application's preferences together with its password, which
		// test f reads back later.
		List<JmxServerConnection> kept = JmxServerConnection.fromPreferences(ManagementConsoleMain.getApplication().getPreferences());
		assertEquals("Local 127.0.0.1 " + mgmtPort + " admin admin", kept.get(0).getName() + " " + kept.get(0).getHost() + " " + kept.get(0).getPort()
				+ " " + kept.get(0).getUser() + " " + kept.get(0).getPassword());
	}

	@Test
	public void cAnEmptyReportIsNotSavedAndTheWindowSaysSo() throws Exception {
		// The report is chosen by its ID rather than by its position in the combo box.
		StatisticsDashboard statistics = ((LicensingServerSummaryScreen) frame.getWorkspace().getScreen("summary")).fStatisticsDashboard;
		waitFor("reports", statistics.btnDownload::isEnabled);
		onEdt(() -> {
			for (int i = 0; i < statistics.fDescriptors.length; i++)
				if (statistics.fDescriptors[i].getID().equals("requests"))
					statistics.cmbReports.setSelectedIndex(i);
			return null;
		});
		click(statistics.btnDownload);
		JFileChooser chooser = shown(JFileChooser.class);
		File report = new File(folder, "empty.csv");
		onEdt(() -> {
			chooser.setSelectedFile(report);
			// Approving the chooser starts the save, which finds the report empty, shows a message
			// and writes no file.
			chooser.approveSelection();
			return null;
		});
		assertEquals("The report Requests is empty, nothing is saved", message());
		assertFalse(report.exists());
	}

	@Test
	public void cTheSummaryShowsTheRequestCountsAndSessionsAndRefreshes() throws Exception {
		StatisticsDashboard statistics = ((LicensingServerSummaryScreen) frame.getWorkspace().getScreen("summary")).fStatisticsDashboard;
		// Waiting for zero errors first ensures that the later value of 1 comes from this test's
		// own request.
		waitFor("statistics", () -> statistics.lblErrors.getText().equals("0"));
		// A lock request over RMI for a license named N-0, which is expected to be counted as an
		// error. A session for N-1 is then created directly on the server, and the next refresh
		// must show both.
		new LicensingServiceProviderFactory.RMILicensingServiceProvider().getLicensingService("127.0.0.1", server.getLicensingServerConfig().getPort(), client("ann"))
				.obtainLicenseLock(licenseData("N-0"), client("ann"));
		server.getLicenseSessionManager().createLicenseSession(licenseData("N-1"), client("ann"), true);
		waitFor("refresh", () -> statistics.lblErrors.getText().equals("1") && statistics.lblSessions.getText().equals("1"));
	}

	@Test
	public void dTheLicensesScreenSearchesAndRefusesADroppedLicenseThatFailsTheCheck() throws Exception {
		onEdt(() -> {
			// Calls the menu action directly on the event dispatch thread to show the licenses
			// screen.
			frame.licenses_actionPerformed(null, null);
			return null;
		});
		LicenseStorageScreen screen = (LicenseStorageScreen) frame.getWorkspace().getScreen(LicenseStorageScreen.SCREEN_ID);
		click(screen.btnSearch);
		SearchPane search = shown(SearchPane.class);
		onEdt(() -> {
			search.txtText.setText("N-");
			return null;
		});
		click(((ActionDialog) SwingUtilities.getWindowAncestor(search)).getOkButton());
		// The search is expected to find no stored license matching "N-".
		waitFor("search", () -> screen.fLicensesDashboard.getTitle().equals("Licenses found: 0"));
		File forged = new File(folder, "forged.lic");
		// A license file written by the test, whose content the server's license check is expected
		// to refuse.
		Files.write(forged.toPath(), "licenseNumber=F-1\nproduct=demo\nsignature=AAAA\n".getBytes(StandardCharsets.UTF_8));
		// Imitates dropping the file on the licenses table.
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return flavor.equals(DataFlavor.javaFileListFlavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return List.of(forged);
			}
		};
		// importData returns true once the drop is taken; the refusal comes afterwards as a
		// message, and the table stays empty.
		assertTrue(onEdt(() -> screen.tblLicenses.getTransferHandler().importData(new TransferHandler.TransferSupport(screen.tblLicenses, files))));
		assertEquals("The server refused the license file forged.lic: the license does not pass the license check", message());
		assertEquals(0, screen.tblLicenses.getRowCount());
	}

	@Test
	public void eSessionsAreListedAndRevokedAndTheirStatisticsFollowTheServer() throws Exception {
		LicenseStorageScreen screen = (LicenseStorageScreen) frame.getWorkspace().getScreen(LicenseStorageScreen.SCREEN_ID);
		JTable sessions = screen.fSessionViewPane.tblSessions;
		// The session created in the summary test is expected here.
		waitFor("session", () -> sessions.getRowCount() == 1);
		onEdt(() -> {
			// The check on the notified statistics below depends on the screen being deactivated
			// before the second session appears.
			screen.deactivate();
			sessions.setRowSelectionInterval(0, 0);
			return null;
		});
		// Columns 0 to 3 hold the license number, the product, the user and the client host.
		assertEquals("N-1 demo ann client.host", onEdt(() -> sessions.getValueAt(0, 0) + " " + sessions.getValueAt(0, 1) + " " + sessions.getValueAt(0, 2)
				+ " " + sessions.getValueAt(0, 3)));
		waitFor("statistics", () -> screen.fStatisticsPane.lblValues[0].getText().startsWith("1 / "));
		// the server tells of a second session of N-1: the pane refreshes without the screen's refresh
		LicenseSessionManager.LicenseSession second = server.getLicenseSessionManager().createLicenseSession(licenseData("N-1"), client("bob"), true);
		waitFor("notified statistics", () -> screen.fStatisticsPane.lblValues[0].getText().startsWith("2 / "));
		click(screen.fSessionViewPane.btnRefresh);
		waitFor("two sessions", () -> sessions.getRowCount() == 2);
		// The new session is found by its ID, so the test does not assume which row it takes.
		onEdt(() -> {
			for (int row = 0; row < 2; row++)
				if (screen.fSessionViewPane.fSessions.get(row).getSessionID().equals(second.getSessionID()))
					sessions.setRowSelectionInterval(row, row);
			return null;
		});
		click(screen.fSessionViewPane.btnRevoke);
		// After the revoke, only ann's session from the summary test is left.
		waitFor("revoked", () -> sessions.getRowCount() == 1 && sessions.getValueAt(0, 2).equals("ann"));
	}

	@Test
	public void fTheUsersEditorChangesARoleAndThePassword() throws Exception {
		LicensingServerAuthenticator users = server.getLicensingServerAuthenticator();
		List<LicensingServerAuthenticator.User> all = new ArrayList<>(users.getUsers());
		// A second user, bob with the password pw and a plain user role, is added on the server
		// side before the editor opens.
		all.add(users.createUser("bob", StringUtils.getStrongDigest("pw"), User.ROLE_USER));
		users.updateUsers(all);
		// invokeLater leaves the test thread free to look for the editor while the action runs.
		SwingUtilities.invokeLater(() -> frame.users_actionPerformed(null, null));
		UserEditorPanel editor = shown(UserEditorPanel.class);
		JTable table = find(editor, JTable.class, x -> true);
		assertEquals("admin Administrator bob User", onEdt(() -> table.getValueAt(0, 0) + " " + User.getRoleStr(editor.getUsers().get(0).getRole()) + " "
				+ table.getValueAt(1, 0) + " " + User.getRoleStr(editor.getUsers().get(1).getRole())));
		// Column 1 of row 1 is bob's role. Saving it straight away lets authenticate confirm the
		// change on the server.
		onEdt(() -> {
			table.setValueAt(User.ROLE_MANAGER, 1, 1);
			return editor.saveRoles();
		});
		assertEquals(User.ROLE_MANAGER, users.authenticate("bob", "pw").getRole());
		String[][] tries = { { "wrong", "n1", "n1", "The current password is wrong" }, { "admin", "n1", "n2", "The new password and its confirmation differ" },
				{ "admin", "n1", "n1", "The password is changed" } };
		List<JPasswordField> fields = new ArrayList<>();
		// The three password fields are taken from the panel that holds the first one, in
		// component order: current, new and confirmation.
		for (Component c : find(editor, JPasswordField.class, x -> true).getParent().getComponents())
			if (c instanceof JPasswordField)
				fields.add((JPasswordField) c);
		// Each try checks one outcome: a wrong current password, a confirmation that differs, and
		// a successful change to n1.
		for (String[] t : tries) {
			onEdt(() -> {
				for (int i = 0; i < 3; i++)
					fields.get(i).setText(t[i]);
				return null;
			});
			click(button(editor, "Change the password"));
			assertEquals(t[3], message());
		}
		users.authenticate("admin", "n1");
		// On OK the console stores the new admin password with the server connection, so the first
		// saved entry ends up with n1.
		click(((ActionDialog) SwingUtilities.getWindowAncestor(editor)).getOkButton());
		waitFor("kept password", () -> JmxServerConnection.fromPreferences(ManagementConsoleMain.getApplication().getPreferences()).get(0).getPassword()
				.equals("n1"));
	}

	@Test
	public void gTheAboutBoxAndTheHelpOfADialogOpen() throws Exception {
		// The about dialog is shown through invokeLater, like the other dialogs.
		SwingUtilities.invokeLater(() -> new AboutAction(frame).actionPerformed(null));
		com.dialog.InfoPanel about = shown(com.dialog.InfoPanel.class);
		assertTrue(about.getTitleText(), about.getTitleText().contains("Licensing Server Management Console</b><br>Version 1.0"));
		onEdt(() -> {
			// The about window is only hidden, not disposed, before the connection editor opens.
			SwingUtilities.getWindowAncestor(about).setVisible(false);
			return null;
		});
		// Edit... opens the settings of the server selected in test b.
		click(button(frame.getConnectionDashboard(), "Edit..."));
		ConnectionSettingsPane settings = shown(ConnectionSettingsPane.class);
		click(((ActionDialog) SwingUtilities.getWindowAncestor(settings)).getHelpButton());
		JHelpContentViewer help = shown(JHelpContentViewer.class);
		// The help viewer must land on the servers topic named by the settings dialog's help
		// button.
		waitFor("topic", () -> help.getCurrentURL() != null && help.getCurrentURL().getPath().endsWith("/help/servers.html"));
		click(((ActionDialog) SwingUtilities.getWindowAncestor(settings)).getCancelButton());
	}
}
