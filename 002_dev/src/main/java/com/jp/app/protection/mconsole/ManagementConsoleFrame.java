/*
 * Builds the console's main window: menus whose item names match the name_actionPerformed handlers
 * below, a side bar linking to the summary and licenses screens, and the server list dashboard on
 * the summary screen. Connection status changes are turned into session events for the screens,
 * dispatched on the event thread. The Users dialog works on the selected server's user manager,
 * and afterwards the server list is saved and the window reloaded.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;

import dev.gui.ActionDialog;
import dev.gui.FlowLayoutEx;
import dev.gui.JCDialog;
import dev.kit.appshell.AppShell;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ReflectiveAction;
import dev.kit.appshell.comp.menu.ActionMenuBar;
import dev.kit.appshell.comp.sidebar.ShortcutItem;
import dev.kit.appshell.comp.sidebar.ShortcutsSideBar;
import dev.kit.appshell.comp.sidebar.SideBarItem;
import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.UserMgrMBean;
import dev.kit.appshell.mconsole.gui.AbstractManagementFrame;
import dev.kit.appshell.mconsole.gui.BasicManagementFrame;
import dev.kit.appshell.mconsole.gui.UserEditorPanel;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * The console's window: the menus, the side bar with the screens, the
 * summary screen with the server list and the licenses screen.
 */
public class ManagementConsoleFrame extends BasicManagementFrame {

	/**
	 * The View menu; its two items switch between the summary and the licenses screen.
	 */
	public final ActionGroup MENU_VIEW_ACTION_GROUP = new ActionGroup("View", 'V');

	protected final SecureConnectionProvider fConnectionDashboard;
	protected final LicenseStorageScreen fLicenseStorageScreen = new LicenseStorageScreen();

	static final long serialVersionUID = 1L;

	public ManagementConsoleFrame() {
		// The connection pool is taken from the running application, which must be an
		// AbstractManagementFrame, so this window shares its servers.
		super(ManagementConsoleMain.applicationName, ((AbstractManagementFrame) AppShell.getApplication()).getConnectionPool());
		setIconImage(AboutResources.icon.getImage());
		ActionGroup server = new ActionGroup("Server", 'S');
		server.add(action("users", "Users..."));
		server.add(action("exit", "Exit"));
		MENU_VIEW_ACTION_GROUP.add(action("summary", LicensingServerSummaryScreen.defaultName));
		// The licenses item takes the screen's title, as its side bar item does.
		MENU_VIEW_ACTION_GROUP.add(action("licenses", fLicenseStorageScreen.getTitle()));
		ActionGroup help = new ActionGroup("Help", 'H');
		help.add(action("help", "Help"));
		AboutAction about = new AboutAction(this);
		about.putValue(Action.NAME, "About");
		help.add(about);
		ActionGroup menus = new ActionGroup();
		menus.add(server);
		menus.add(MENU_VIEW_ACTION_GROUP);
		menus.add(help);
		addElement(new ActionMenuBar(menus));

		LicensingServerSummaryScreen summary = new LicensingServerSummaryScreen();
		// The summary screen is stored in fSummaryManagementScreen, through which reload and the
		// two layout handlers reach it.
		fSummaryManagementScreen = summary;
		ShortcutsSideBar sideBar = new ShortcutsSideBar();
		SideBarItem page = new SideBarItem("Licensing server");
		// Each shortcut carries the screen's ID, the same ID the View handlers pass to showScreen.
		ShortcutItem summaryItem = new ShortcutItem(summary.getTitle(), LicensingServerSummaryScreen.SCREEN_ID);
		summaryItem.setNormalIcon(summary.getLargeIcon());
		summaryItem.setRolloverIcon(summary.getLargeRolloverIcon());
		page.getModel().addItem(summaryItem);
		page.getModel().addItem(new ShortcutItem(fLicenseStorageScreen.getTitle(), LicenseStorageScreen.SCREEN_ID));
		sideBar.getSideBarModel().addItem(page);
		addElement(sideBar);

		// The server list needs fConnectionPool, which the super constructor has set by now.
		fConnectionDashboard = new SecureConnectionProvider(this, fConnectionPool);
		summary.addDashboard(fConnectionDashboard);
		// The summary's layout group gets two entries that lay the dashboards out stacked or side
		// by side.
		summary.fDashboardsOrientationActionGroup.setName("Dashboards");
		summary.fDashboardsOrientationActionGroup.add(action("stackDashboards", "Stacked"));
		summary.fDashboardsOrientationActionGroup.add(action("lineUpDashboards", "Side by side"));
		addScreen(summary);
		addScreen(fLicenseStorageScreen);
		CSH.setHelpIDString(summary, "summary");
		CSH.setHelpIDString(fConnectionDashboard, "servers");
		CSH.setHelpIDString(fLicenseStorageScreen, "licenses");
		addScreenLifecycleListener(new NoOpFrameListener(this));
		setSize(900, 680);
		setLocationRelativeTo(null);
	}

	protected Action action(String name, String text) {
		ReflectiveAction action = new ReflectiveAction(this, name);
		action.setName(text);
		return action;
	}

	public SecureConnectionProvider getConnectionDashboard() {
		return fConnectionDashboard;
	}

	/** Reloads every screen. */
	public void reload() {
		fSummaryManagementScreen.reload();
		fLicenseStorageScreen.reload();
	}

	/** Keeps the servers in the preferences before the window closes. */
	@Override
	public void close() {
		((AbstractManagementFrame) AppShell.getApplication()).refreshComponents();
		super.close();
	}

	/** A login began, failed or ended: the screens hear of it as a session event. */
	@Override
	public void statusChanged(final ServerConnection connection, final int oldStatus, final int newStatus) {
		// The base class handles the change first; the screens hear of it later, on the event
		// thread.
		super.statusChanged(connection, oldStatus, newStatus);
		SwingUtilities.invokeLater(() -> {
			// Connected fires an add, a failure a change, and a drop to not connected from waiting
			// for release a remove; any other pair of statuses fires nothing, for example not
			// connected straight after connecting.
			if (newStatus == ServerConnection.STATUS_CONNECTED)
				getEventDispatcher().fireObjectAdded(connection, new SessionEvent(true));
			else if (newStatus == ServerConnection.STATUS_FAILED)
				getEventDispatcher().fireObjectChanged(connection, new SessionEvent(false));
			else if (newStatus == ServerConnection.STATUS_NOT_CONNECTED && oldStatus == ServerConnection.STATUS_WAITING_RELEASE)
				getEventDispatcher().fireObjectRemoved(connection, new SessionEvent(false));
		});
	}

	public void users_actionPerformed(Object sender, String command) {
		ServerConnection connection = getServerConnection();
		// Users needs an active login; a selected server that is not connected only gets the
		// warning.
		if (connection == null || connection.getStatus() != ServerConnection.STATUS_CONNECTED) {
			JCDialog.warning(this, "Connect to a licensing server first");
			return;
		}
		try {
			UserMgrMBean users = (UserMgrMBean) connection.getService(JMXManagementSupport.USER_MGR, UserMgrMBean.class, false);
			// The cast assumes the selected connection is a BasicServerConnection.
			UserEditorPanel panel = new UserEditorPanel(users, (BasicServerConnection) connection);
			CSH.setHelpIDString(panel, "users");
			ActionDialog.showDialog(this, "Users of " + connection.getName(), panel);
		} catch (Exception ex) {
			JCDialog.error(this, BasicServerConnection.getMessage(ex));
		}
		// The server list is saved and the window reloaded even when opening the user editor
		// failed.
		fConnectionDashboard.savePreferences();
		SwingUtilities.invokeLater(new ReloadFrameTask(this));
	}

	public void exit_actionPerformed(Object sender, String command) {
		// Exit sends a window-closing event rather than closing directly, so the window's own
		// closing handling runs as for its close button.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public void summary_actionPerformed(Object sender, String command) {
		getWorkspace().showScreen(LicensingServerSummaryScreen.SCREEN_ID);
	}

	public void licenses_actionPerformed(Object sender, String command) {
		getWorkspace().showScreen(LicenseStorageScreen.SCREEN_ID);
	}

	public void stackDashboards_actionPerformed(Object sender, String command) {
		// Stacked lays the dashboards out vertically; side by side lays them out horizontally.
		fSummaryManagementScreen.getDashboardContainer().setOrientation(FlowLayoutEx.ORIENTATION_VERTICAL);
	}

	public void lineUpDashboards_actionPerformed(Object sender, String command) {
		fSummaryManagementScreen.getDashboardContainer().setOrientation(FlowLayoutEx.ORIENTATION_HORIZONTAL);
	}

	public void help_actionPerformed(Object sender, String command) {
		// Help does nothing when the application has no help action.
		if (AppShell.getInstance().getHelpAction() != null)
			AppShell.getInstance().getHelpAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}
}
