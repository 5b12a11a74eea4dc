/*
 * Lists the pool's connections, one ServerConnectionAction per entry, and drives them from buttons
 * and double-clicks. It listens to the pool to add and drop entries, and to each connection so
 * that status changes refresh the list and buttons. The selection is passed on to the management
 * frame. Subclasses supply new connections and may override editing and saving, which by default
 * cancel and do nothing. On the first show with a frame, the connect-on-startup option is applied.
 */
package dev.kit.appshell.mconsole.gui;

import dev.gui.JCDialog;
import dev.kit.appshell.AppShell;
import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.ServerConnectionListener;
import dev.kit.appshell.mconsole.ServerConnectionPool;
import dev.kit.appshell.mconsole.ServerConnectionPoolListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The servers of a connection pool: added, edited, removed, connected and
 * disconnected here; the pool is kept in the preferences.
 */
public abstract class BasicConnectionPoolDashboard extends ServerConnectionDashboard
		implements ServerConnectionPoolListener, ServerConnectionListener, ActionListener, ListSelectionListener {

	protected final ServerConnectionPool pool;
	protected final DefaultListModel lstModel = new DefaultListModel();
	protected final JList lstServers = new JList(lstModel);
	protected final JButton btnAdd = new JButton("Add...");
	protected final JButton btnEdit = new JButton("Edit...");
	protected final JButton btnRemove = new JButton("Remove");
	protected final JButton btnConnect = new JButton("Connect");
	protected boolean fStarted;

	static final long serialVersionUID = 1L;

	/**
	 * Entries for the pool's current connections are added before the dashboard listens to the
	 * pool, so each existing connection appears once and later additions arrive through the
	 * callback.
	 */
	public BasicConnectionPoolDashboard(ServerConnectionPool pool) {
		super("Licensing servers");
		this.pool = pool;
		lstServers.setVisibleRowCount(4);
		lstServers.setCellRenderer(new DefaultListCellRenderer() {
			static final long serialVersionUID = 1L;

			// Each entry reads as the action's name and the status, for example "A - connected"
			// for an action named A, with a status icon.
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
				ServerConnectionAction action = (ServerConnectionAction) value;
				super.getListCellRendererComponent(list, action.getValue(javax.swing.Action.NAME) + " - " + getStatusText(action.fServerConnection), index, selected, focus);
				setIcon(new StatusIcon(action, selected));
				return this;
			}
		});
		lstServers.addListSelectionListener(this);
		lstServers.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click runs the selected entry's action with a null event.
				if (e.getClickCount() == 2 && lstServers.getSelectedValue() != null)
					((ServerConnectionAction) lstServers.getSelectedValue()).actionPerformed(null);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setOpaque(false);
		for (JButton button : new JButton[] { btnAdd, btnEdit, btnRemove, btnConnect }) {
			button.addActionListener(this);
			buttons.add(button);
		}
		getContent().add(new JScrollPane(lstServers), BorderLayout.CENTER);
		getContent().add(buttons, BorderLayout.NORTH);
		for (Object connection : pool.getServerConnections())
			serverConnectionAdded(pool, (ServerConnection) connection);
		pool.addServerConnectionPoolListener(this);
		updateButtons();
	}

	/** A new connection of the kind the pool holds. */
	protected abstract BasicServerConnection newServerConnection();

	/** Lets the user edit the connection's settings; false when cancelled. */
	protected boolean editServerConnection(BasicServerConnection connection) {
		// The default cancels, so Add and Edit change nothing until a subclass overrides this.
		return false;
	}

	/** Keeps the pool's connections in the preferences. */
	public void savePreferences() {
	}

	public Preferences getPreferences() {
		return AppShell.getInstance().getPreferences();
	}

	public void showError(String message) {
		// The dialog opens later on the event thread, so this can be called from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JCDialog.error(BasicConnectionPoolDashboard.this, message);
			}
		});
	}

	public static String getStatusText(ServerConnection connection) {
		// Unknown status values read as "not connected".
		switch (connection.getStatus()) {
		case ServerConnection.STATUS_WAITING_CONNECTION:
			return "connecting";
		case ServerConnection.STATUS_CONNECTED:
			return "connected";
		case ServerConnection.STATUS_WAITING_RELEASE:
			return "disconnecting";
		case ServerConnection.STATUS_FAILED:
			return "failed";
		default:
			return "not connected";
		}
	}

	/** The connection selected in the list, or null. */
	public ServerConnection getSelectedConnection() {
		Object selected = lstServers.getSelectedValue();
		return selected != null ? ((ServerConnectionAction) selected).fServerConnection : null;
	}

	public JList getServerList() {
		return lstServers;
	}

	/** The first time the dashboard is shown: connects if the option says so. */
	@Override
	public void addNotify() {
		super.addNotify();
		// fStarted makes this run only once, even if the dashboard is added again, and not before
		// a management frame exists. Then, when the startup option is on, each pool connection
		// gets a ConnectionThread of its own.
		if (!fStarted && getManagementFrame() != null) {
			fStarted = true;
			new StartupOptionSync(this).shutdown();
			if (chkConnectOnStartup.isSelected())
				for (Object connection : pool.getServerConnections())
					new ConnectionThread(this, (ServerConnection) connection).start();
		}
	}

	@Override
	public void refresh() {
		lstServers.setVisible(visibleServers);
		lstServers.repaint();
		updateButtons();
	}

	protected void updateButtons() {
		ServerConnection selected = getSelectedConnection();
		btnEdit.setEnabled(selected != null);
		btnRemove.setEnabled(selected != null);
		btnConnect.setEnabled(selected != null);
		// The button reads Disconnect only while the selection is connected. A failed or
		// connecting server offers Connect.
		btnConnect.setText(selected != null && selected.getStatus() == ServerConnection.STATUS_CONNECTED ? "Disconnect" : "Connect");
	}

	public void actionPerformed(ActionEvent e) {
		ServerConnection selected = getSelectedConnection();
		if (e.getSource() == btnAdd) {
			BasicServerConnection connection = newServerConnection();
			if (editServerConnection(connection)) {
				pool.addServerConnection(connection);
				savePreferences();
				// Selects the last entry, which is the new connection when the pool reports it to
				// serverConnectionAdded before returning.
				lstServers.setSelectedIndex(lstModel.size() - 1);
			}
		} else if (e.getSource() == btnEdit && selected != null) {
			if (editServerConnection((BasicServerConnection) selected)) {
				savePreferences();
				lstServers.repaint();
			}
		} else if (e.getSource() == btnRemove && selected != null) {
			// A connected server is handed to a ConnectionThread before removal. Its list entry
			// goes when the pool calls serverConnectionRemoved.
			if (selected.getStatus() == ServerConnection.STATUS_CONNECTED)
				new ConnectionThread(this, selected).start();
			pool.removeServerConnection(selected);
			savePreferences();
		} else if (e.getSource() == btnConnect && selected != null) {
			// The work runs in a ConnectionThread started here, not on the event thread.
			new ConnectionThread(this, selected).start();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		BasicManagementFrame frame = getManagementFrame();
		// Only a non-null selection is passed on, so clearing the selection leaves the frame on
		// its last server.
		if (frame != null && getSelectedConnection() != null)
			frame.setServerConnection(getSelectedConnection());
		updateButtons();
	}

	public void serverConnectionAdded(ServerConnectionPool pool, ServerConnection connection) {
		// The dashboard listens to each connection it lists and stops in serverConnectionRemoved.
		lstModel.addElement(new ServerConnectionAction(this, connection));
		connection.addServerConnectionListener(this);
	}

	public void serverConnectionRemoved(ServerConnectionPool pool, ServerConnection connection) {
		connection.removeServerConnectionListener(this);
		// The i-- rechecks the same index after a removal shifts the list, so every entry of the
		// connection goes, duplicates included.
		for (int i = 0; i < lstModel.size(); i++)
			if (((ServerConnectionAction) lstModel.get(i)).fServerConnection == connection)
				lstModel.remove(i--);
	}

	public void statusChanged(ServerConnection connection, int oldStatus, int newStatus) {
		// The list text and the button label depend on status, so each change asks for a refresh
		// through refreshLater.
		refreshLater();
	}
}
