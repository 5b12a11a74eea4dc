/*
 * Shows four facts about the connected server in a two-column grid of names and values: its name
 * with status address, the current user with role, the number of license entries and the number of
 * launcher configurations. load fetches them from the server's management services into fValues,
 * and refreshSummary copies fValues onto the labels. The two methods meet only through that array,
 * whose indices 0 to 3 match the label rows.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;
import com.jp.protection.priv.pro.lserver.mx.LauncherStorageMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgrMBean;

import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.User;
import dev.kit.appshell.mconsole.UserMgrMBean;
import dev.kit.appshell.mconsole.gui.ServerSummaryDashboard;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The server the console works with: its address, the user logged in and what it holds. */
public class OverviewDashboard extends ServerSummaryDashboard {

	protected String[] fValues = new String[4];
	protected final JLabel[] lblValues = { new JLabel(), new JLabel(), new JLabel(), new JLabel() };

	static final long serialVersionUID = 1L;

	public OverviewDashboard() {
		super("Overview");
		JPanel panel = new JPanel(new GridLayout(0, 2, 12, 2));
		panel.setOpaque(false);
		String[] names = { "Server:", "User:", "Licenses:", "Launcher configs:" };
		for (int i = 0; i < names.length; i++) {
			panel.add(new JLabel(names[i]));
			panel.add(lblValues[i]);
		}
		getContent().add(panel, BorderLayout.CENTER);
		refreshSummary();
	}

	protected void load(ServerConnection connection) throws Exception {
		// A fresh array on every load, so a null connection, or a service call that throws part
		// way, leaves the values not yet fetched null, and they then show as "-".
		fValues = new String[4];
		if (connection == null)
			return;
		fValues[0] = connection.getName() + " (" + connection.getStatusURL() + ")";
		User user = ((UserMgrMBean) connection.getService(JMXManagementSupport.USER_MGR, UserMgrMBean.class, false)).getCurrentUser();
		fValues[1] = user.getName() + " (" + User.getRoleStr(user.getRole()) + ")";
		fValues[2] = String.valueOf(((LicenseStorageMgrMBean) connection.getService(JMXManagementSupport.LICENSE_STORAGE_MGR,
				LicenseStorageMgrMBean.class, false)).getLicenseEntries("/", true).size());
		fValues[3] = String.valueOf(((LauncherStorageMgrMBean) connection.getService(JMXManagementSupport.LAUNCHER_STORAGE_MGR,
				LauncherStorageMgrMBean.class, false)).getLauncherNames().length);
	}

	public void refreshSummary() {
		// Null values show "-", except that row 0 shows the inherited fError text when one is set,
		// so an error appears once, on the Server row.
		for (int i = 0; i < lblValues.length; i++)
			lblValues[i].setText(fValues[i] != null ? fValues[i] : i == 0 && fError != null ? fError : "-");
	}
}
