/*
 * Edits a server connection's settings in a five-row form and can try them out against the server
 * before they are kept. The constructor fills the fields from a connection, apply writes the
 * fields back into any connection, and createConnection builds a fresh JMX connection from the
 * current fields with an SSL RMI socket factory. Test and the user fetch therefore work on a
 * throwaway copy and never touch the connection that was passed in. Both server calls run on their
 * own thread and hand their results back to the event thread through invokeLater, so the form
 * stays usable while a server is slow to answer.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;
import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.JmxServerConnection;
import dev.kit.appshell.mconsole.User;
import dev.kit.appshell.mconsole.UserMgrMBean;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The settings of a server connection: its name, the host and management port
 * of the server, the user and password to log in with. Test logs in with them;
 * "Fetch the users" offers the server's users as user names.
 */
public class ConnectionSettingsPane extends JPanel {

	protected final JTextField txtName = new JTextField(20);
	protected final JTextField txtHost = new JTextField(20);
	protected final JTextField txtPort = new JTextField(6);
	protected final JComboBox cmbUser = new JComboBox();
	protected final JPasswordField txtPassword = new JPasswordField(20);
	protected final JButton btnTest = new JButton("Test");
	protected final JCheckBox chkFetchUsers = new JCheckBox("Fetch the users");
	protected final JLabel lblResult = new JLabel(" ");

	static final long serialVersionUID = 1L;

	public ConnectionSettingsPane(BasicServerConnection connection) {
		super(new GridBagLayout());
		// The user box is editable so a name can be typed before any users are fetched; for the
		// same reason apply and the fetch read the editor's item rather than the selected item.
		cmbUser.setEditable(true);
		String[] names = { "Name:", "Host:", "Port:", "User:", "Password:" };
		JComponent[] fields = { txtName, txtHost, txtPort, cmbUser, txtPassword };
		for (int i = 0; i < names.length; i++) {
			add(new JLabel(names[i]), new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(2, 4, 2, 4), 0, 0));
			// Row 2 is the port field, which keeps its six-column width; every other field
			// stretches across the row.
			add(fields[i], new GridBagConstraints(1, i, 2, 1, 1, 0, GridBagConstraints.WEST,
					i == 2 ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		}
		add(btnTest, new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 2, 4), 0, 0));
		add(chkFetchUsers, new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 2, 4), 0, 0));
		add(lblResult, new GridBagConstraints(0, 6, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 2, 4), 0, 0));
		btnTest.addActionListener(new TestButtonListener(this));
		chkFetchUsers.addActionListener(new FetchUsersListener(this));
		// A name equal to "host:port" shows as blank. For example, host "srv", port 8000 and name
		// "srv:8000" give an empty name field, so apply then passes null for the name instead of
		// keeping the address as if it had been typed.
		txtName.setText(connection.getName().equals(connection.getHost() + ":" + connection.getPort()) ? "" : connection.getName());
		txtHost.setText(connection.getHost());
		// A port of zero or less shows as an empty field rather than as a number.
		txtPort.setText(connection.getPort() > 0 ? String.valueOf(connection.getPort()) : "");
		cmbUser.setSelectedItem(connection.getUser());
		txtPassword.setText(connection.getPassword());
	}

	/** Sets the connection to the settings. */
	public void apply(BasicServerConnection connection) {
		// A blank or all-space name becomes null; any other name is stored trimmed.
		connection.setName(txtName.getText().trim().length() > 0 ? txtName.getText().trim() : null);
		connection.setHost(txtHost.getText().trim());
		try {
			// A port that is not a number, including an empty field, is stored as 0, which the
			// constructor shows as empty again.
			connection.setPort(Integer.parseInt(txtPort.getText().trim()));
		} catch (NumberFormatException ex) {
			connection.setPort(0);
		}
		// Reads the editor so a name that was typed but not yet committed to the box still counts.
		Object user = cmbUser.getEditor().getItem();
		connection.setUser(user != null ? user.toString().trim() : null);
		connection.setPassword(new String(txtPassword.getPassword()));
	}

	/** A connection with these settings, outside the pool. */
	protected JmxServerConnection createConnection() {
		JmxServerConnection connection = new JmxServerConnection();
		apply(connection);
		// The SSL socket factory is set after apply, so every test connection uses it whatever the
		// settings are.
		connection.setClientSocketFactory(new RMISSLClientSocketFactory());
		return connection;
	}

	/** Logs in with the settings, out of the event thread, and shows the result. */
	void btnTest_actionPerformed(ActionEvent e) {
		final JmxServerConnection connection = createConnection();
		lblResult.setText("Connecting to " + connection.getName() + "...");
		new Thread() {
			public void run() {
				String result;
				try {
					connection.connect();
					// The login is proven by asking the server's user manager for the current
					// user, whose name and role make the message; release is reached only when
					// these calls succeed.
					User user = ((UserMgrMBean) connection.getService(JMXManagementSupport.USER_MGR, UserMgrMBean.class, false)).getCurrentUser();
					result = "Connected as " + user.getName() + " (" + User.getRoleStr(user.getRole()) + ")";
					connection.release();
				} catch (Exception ex) {
					result = "Failed: " + BasicServerConnection.getMessage(ex);
				}
				// The result is copied into a final local because the lambda can capture only
				// effectively final variables; the label is then set on the event thread.
				final String text = result;
				SwingUtilities.invokeLater(() -> lblResult.setText(text));
			}
		}.start();
	}

	/** Offers the server's users (an administrator's login may list them). */
	void chkFetchUsers_actionPerformed(ActionEvent e) {
		// Unchecking the box does nothing; only checking it starts a fetch.
		if (!chkFetchUsers.isSelected())
			return;
		final JmxServerConnection connection = createConnection();
		// The typed user is read on the event thread before the fetch starts, so it can be
		// selected again once the list is replaced.
		final Object typed = cmbUser.getEditor().getItem();
		new Thread() {
			public void run() {
				try {
					connection.connect();
					final Object[] users = ((UserMgrMBean) connection.getService(JMXManagementSupport.USER_MGR, UserMgrMBean.class, false))
							.getUsers().toArray();
					connection.release();
					SwingUtilities.invokeLater(() -> {
						// Replacing the items clears the selection, so the typed name is selected
						// again afterwards; an editable box keeps that name even when it is not
						// among the fetched users.
						cmbUser.removeAllItems();
						for (Object user : users)
							cmbUser.addItem(((User) user).getName());
						cmbUser.setSelectedItem(typed);
					});
				} catch (Exception ex) {
					// A failed fetch shows its message in the result label and leaves the user
					// list as it was.
					final String message = "Failed: " + BasicServerConnection.getMessage(ex);
					SwingUtilities.invokeLater(() -> lblResult.setText(message));
				}
			}
		}.start();
	}
}
