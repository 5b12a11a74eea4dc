package dev.kit.appshell.mconsole.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;

/**
 * A dashboard of server connections, with the option to connect to them when
 * the console starts; the option is kept in the frame's option store.
 */
public class ServerConnectionDashboard extends Dashboard {

	/** Whether the dashboards list their servers. */
	protected static boolean visibleServers;

	/**
	 * Its state is saved through the frame's option store when toggled.
	 */
	protected JCheckBox chkConnectOnStartup = new JCheckBox("Connect on startup");

	static final long serialVersionUID = 1L;

	public ServerConnectionDashboard(String title) {
		super(title);
		// The name is the key under which the option store keeps the box's state.
		chkConnectOnStartup.setName("connectOnStartup");
		chkConnectOnStartup.setOpaque(false);
		chkConnectOnStartup.addActionListener(new ConnectOnStartupListener(this));
		getContent().add(chkConnectOnStartup, BorderLayout.SOUTH);
	}

	public static void setVisibleServers(boolean visible) {
		visibleServers = visible;
	}

	public static boolean isVisibleServers() {
		return visibleServers;
	}

	/**
	 * Nothing is saved while the dashboard is not in a management frame.
	 */
	void chkConeectOnStartup_actionPerformed(ActionEvent e) {
		BasicManagementFrame frame = getManagementFrame();
		if (frame != null)
			frame.getOptionStore().setState(chkConnectOnStartup);
	}
}
