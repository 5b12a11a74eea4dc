package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.ScreenLifecycleAdapter;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.ServerConnectionListener;
import dev.kit.appshell.mconsole.ServerConnectionPool;
import dev.kit.appshell.mconsole.ServerConnectionPoolListener;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

/**
 * Frame of a management application: its screens work with one server of the
 * connection pool, the one selected, else the first connected. A summary
 * screen is shown first. The frame keeps the state of option check boxes.
 */
public class BasicManagementFrame extends AppFrame implements ServerConnectionPoolListener, ServerConnectionListener {

	protected SummaryManagementScreen fSummaryManagementScreen;
	protected final ServerConnectionPool fConnectionPool;
	protected ServerConnection fServerConnection;

	static final long serialVersionUID = 1L;

	public BasicManagementFrame(String title, ServerConnectionPool pool) {
		super(title);
		fConnectionPool = pool;
		// The frame listens to every connection so that status changes refresh the active screen;
		// connections added later are hooked in serverConnectionAdded.
		for (Object connection : pool.getServerConnections())
			((ServerConnection) connection).addServerConnectionListener(this);
		pool.addServerConnectionPoolListener(this);
		addScreenLifecycleListener(new ScreenLifecycleAdapter() {
			public void screenActivated(AppFrame frame, AppScreen screen) {
				if (screen instanceof SummaryManagementScreen)
					((SummaryManagementScreen) screen).activate();
			}

			public void screenDeactivated(AppFrame frame, AppScreen screen) {
				if (screen instanceof SummaryManagementScreen)
					((SummaryManagementScreen) screen).deactivate();
			}
		});
	}

	/** The window of the component, else the main frame. */
	public static Window getShell(Component component) {
		// A null component, or one in no window, falls back to the main frame.
		Window window = component != null ? SwingUtilities.getWindowAncestor(component) : null;
		return window != null ? window : getMainFrame();
	}

	/** Initializes the screen and adds it to the workspace. */
	public void addScreen(SummaryManagementScreen screen) {
		screen.initialize(this);
		getWorkspace().addScreenComponent(screen);
	}

	/** Shows the summary screen. */
	public void showSummary() {
		// Queued on the event thread, whatever thread asks.
		SwingUtilities.invokeLater(new SummaryScreenRefreshTask(this));
	}

	/** Refreshes the active screen. */
	public void refreshFrame() {
		if (getActiveScreen() != null)
			getController().refresh(getActiveScreen());
	}

	/** Refreshes the screens: the frame is its own controller. */
	public BasicManagementFrame getController() {
		return this;
	}

	public void refresh(AppScreen screen) {
		screen.reload();
	}

	public ServerConnectionPool getConnectionPool() {
		return fConnectionPool;
	}

	/** The server the screens work with: the one selected, else the first connected; null if none. */
	public ServerConnection getServerConnection() {
		// The chosen connection wins only while connected; else the first connected one in pool
		// order; else the chosen one, connected or not, or null.
		if (fServerConnection != null && fServerConnection.getStatus() == ServerConnection.STATUS_CONNECTED)
			return fServerConnection;
		for (Object connection : fConnectionPool.getServerConnections())
			if (((ServerConnection) connection).getStatus() == ServerConnection.STATUS_CONNECTED)
				return (ServerConnection) connection;
		return fServerConnection;
	}

	public void setServerConnection(ServerConnection connection) {
		// Choosing the same connection again queues no refresh.
		if (fServerConnection != connection) {
			fServerConnection = connection;
			SwingUtilities.invokeLater(new FrameRefreshTask(this));
		}
	}

	/** The store of the option check boxes: the frame. */
	public BasicManagementFrame getOptionStore() {
		return this;
	}

	/** The kept state of the check box (by its name), else its state now. */
	public boolean getState(JCheckBox box) {
		// The box's name is the key, so every box kept here needs a name; an unkept box reads as
		// its current state.
		return getUserRoot().getBoolean(box.getName(), box.isSelected());
	}

	public void setState(JCheckBox box) {
		getUserRoot().putBoolean(box.getName(), box.isSelected());
	}

	public void serverConnectionAdded(ServerConnectionPool pool, ServerConnection connection) {
		connection.addServerConnectionListener(this);
	}

	public void serverConnectionRemoved(ServerConnectionPool pool, ServerConnection connection) {
		connection.removeServerConnectionListener(this);
		// Once the chosen connection leaves the pool, getServerConnection falls back to the pool's
		// connected ones.
		if (fServerConnection == connection)
			fServerConnection = null;
	}

	/** A server connected or disconnected: the active screen refreshes. */
	public void statusChanged(ServerConnection connection, int oldStatus, int newStatus) {
		// Status changes may be reported off the event thread, so the refresh is queued.
		SwingUtilities.invokeLater(new FrameRefreshTask(this));
	}
}
