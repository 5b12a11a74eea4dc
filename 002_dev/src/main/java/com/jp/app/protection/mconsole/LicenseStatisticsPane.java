/*
 * Shows, for the license of the session the source has selected, one line per statistics type with
 * the current value against its limit, the maximum and the overflow. refresh keeps the pane
 * registered for statistics notifications on the current connection only, moving the listener when
 * the connection changes, and then redraws from the source's selection. Notifications are moved
 * onto the event thread before the selection is checked, and the license matching is left to
 * LicenseNumberMatchTask.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXLicenseStatisticsNotification;
import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.LicenseStatistics;
import com.jp.protection.priv.pro.lserver.mx.StatisticsMBean;

import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.ServerNotificationListener;
import dev.kit.appshell.mconsole.gui.Dashboard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The statistics of the license of the session selected in the source: its
 * utilization, usage, memory and CPU against their limits. It refreshes on
 * the refresh button and when the server tells that the license's statistics
 * changed.
 */
public class LicenseStatisticsPane extends Dashboard implements ServerNotificationListener {

	protected final LicenseViewSource fSource;
	protected final JLabel lblLicense = new JLabel("-");
	/**
	 * One label per statistics type, indexed by the type's ordinal.
	 */
	protected final JLabel[] lblValues = new JLabel[LicenseStatistics.LicenseStatisticsType.values().length];
	protected final JButton btnRefresh = new JButton("Refresh");
	/** The connection whose notifications the pane gets. */
	protected ServerConnection fConnection;

	static final long serialVersionUID = 1L;

	public LicenseStatisticsPane(LicenseViewSource source) {
		super("License statistics");
		fSource = source;
		JPanel values = new JPanel(new GridLayout(0, 2, 12, 2));
		values.setOpaque(false);
		// The captions are read with the same index as lblValues, so there must be at least as
		// many captions as statistics types, in ordinal order.
		String[] names = { "Sessions (now / limit, most, refused):", "Users:", "Memory:", "CPU cores:" };
		values.add(new JLabel("License:"));
		values.add(lblLicense);
		for (int i = 0; i < lblValues.length; i++) {
			values.add(new JLabel(names[i]));
			values.add(lblValues[i] = new JLabel("-"));
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setOpaque(false);
		buttons.add(btnRefresh);
		btnRefresh.addActionListener(new StatisticsRefreshListener(this));
		getContent().add(buttons, BorderLayout.NORTH);
		getContent().add(values, BorderLayout.CENTER);
	}

	static LicenseViewSource getSource(LicenseStatisticsPane pane) {
		return pane.fSource;
	}

	static void refreshStatistics(LicenseStatisticsPane pane, LicenseViewSource source) {
		pane.refreshStatistics(source.hasSelection() ? source.getSessionData() : null);
	}

	@Override
	public void refresh() {
		ServerConnection connection = isConnected() ? getServerConnection() : null;
		// Compared by identity. The listener is removed from the old connection before it is added
		// to the new one, so notifications come from one connection at a time; a null connection
		// means not connected.
		if (connection != fConnection) {
			if (fConnection != null)
				fConnection.removeServerNotificationListener(JMXLicenseStatisticsNotification.TYPE, this);
			fConnection = connection;
			if (connection != null)
				connection.addServerNotificationListener(JMXLicenseStatisticsNotification.TYPE, this);
		}
		refreshStatistics(this, fSource);
	}

	/** Shows the statistics of the session's license; none without a session. */
	protected void refreshStatistics(LicenseSessionData session) {
		lblLicense.setText(session != null ? session.getLicenseNumber() : "-");
		try {
			// The statistics service is fetched only with a session and a connection; otherwise
			// every value line shows "-".
			StatisticsMBean statistics = session != null && isConnected()
					? (StatisticsMBean) getServerConnection().getService(JMXManagementSupport.STATISTICS, StatisticsMBean.class, false) : null;
			for (LicenseStatistics.LicenseStatisticsType type : LicenseStatistics.LicenseStatisticsType.values()) {
				LicenseStatistics values = statistics != null ? statistics.getLicenseStatistics(type, session.getLicenseNumber()) : null;
				lblValues[type.ordinal()].setText(values == null ? "-"
						: values.getCurrent() + " / " + values.getRangeEnd() + ", " + values.getMax() + ", " + values.getOverflow());
			}
		} catch (Exception ex) {
			// A failure shows its message in place of the license number; value labels already set
			// keep their new text and the rest keep the old.
			lblLicense.setText(BasicServerConnection.getMessage(ex));
		}
	}

	/** The statistics of a license changed: refreshes if it is the license shown. */
	public void handleNotification(ServerConnection connection, Object notification) {
		// The selection is checked on the event thread, where the session table changes; with no
		// selection the notification is dropped.
		SwingUtilities.invokeLater(() -> {
			if (fSource.hasSelection())
				new LicenseNumberMatchTask(this, notification).run();
		});
	}
}
