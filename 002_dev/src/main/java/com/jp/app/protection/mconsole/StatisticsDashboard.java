/*
 * Shows the server's request and session counts, a message listing the licenses the server
 * suggests for upgrade, and a form to download a statistics report. load reads everything from the
 * statistics service into fields and sets fMessageState, and refreshSummary pushes those fields
 * onto the labels, the report list and the message pane. fMessageState doubles as the loaded flag,
 * Hidden meaning there is nothing to show. The Download button runs DownloadReportAction on a
 * worker thread and reports the outcome back on the event thread.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;
import com.jp.protection.priv.pro.lserver.mx.StatisticsMBean;

import dev.gui.JCDialog;
import dev.gui.pane.InplaceMessage;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.gui.ServerSummaryDashboard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The server's request statistics of today and its license sessions, the
 * licenses the server advises to upgrade, and the download of its reports.
 */
public class StatisticsDashboard extends ServerSummaryDashboard implements ActionListener {

	/** Whether the dashboard shows a message: hidden while there are no statistics. */
	public enum MessageState {
		Hidden, NoMessage, Visible
	}

	/** Report scopes, in days before today, and their names. */
	static final int[] SCOPES = { 0, 6, 29, Integer.MAX_VALUE };
	/**
	 * Index i names SCOPES[i]: 0 is today only, 6 is today plus the six days before it, 29 gives
	 * 30 days, and Integer.MAX_VALUE every day; actionPerformed takes both at the scope combo's
	 * selected index.
	 */
	static final String[] SCOPE_NAMES = { "Today", "Last 7 days", "Last 30 days", "All days" };

	protected int fSucceeded, fFailed, fErrors, fSessions, fMaxSessions;
	protected String[] fUpgrades = new String[0];
	protected StatisticsMBean.DownloadableStatisticsDescriptor[] fDescriptors;
	protected MessageState fMessageState = MessageState.Hidden;

	protected final JLabel lblSucceeded = new JLabel();
	protected final JLabel lblFailed = new JLabel();
	protected final JLabel lblErrors = new JLabel();
	protected final JLabel lblSessions = new JLabel();
	protected final JLabel lblMaxSessions = new JLabel();
	protected final JComboBox cmbReports = new JComboBox();
	protected final JComboBox cmbScope = new JComboBox(SCOPE_NAMES);
	protected final JButton btnDownload = new JButton("Download...");
	protected final StatisticsDashboardMessagePane fMessagePane = new StatisticsDashboardMessagePane(this);
	protected InplaceMessage fMessage;

	static final long serialVersionUID = 1L;

	public StatisticsDashboard() {
		super("Statistics");
		JPanel counts = new JPanel(new GridLayout(0, 2, 12, 2));
		counts.setOpaque(false);
		String[] names = { "Requests succeeded today:", "Requests failed today:", "Request errors today:", "Active license sessions:",
				"Most license sessions today:" };
		JLabel[] values = { lblSucceeded, lblFailed, lblErrors, lblSessions, lblMaxSessions };
		for (int i = 0; i < names.length; i++) {
			counts.add(new JLabel(names[i]));
			counts.add(values[i]);
		}
		JPanel reports = new JPanel(new FlowLayout(FlowLayout.LEFT));
		reports.setOpaque(false);
		reports.add(new JLabel("Report:"));
		reports.add(cmbReports);
		reports.add(cmbScope);
		reports.add(btnDownload);
		btnDownload.addActionListener(this);
		getContent().add(fMessagePane, BorderLayout.NORTH);
		getContent().add(counts, BorderLayout.CENTER);
		getContent().add(reports, BorderLayout.SOUTH);
		refreshSummary();
	}

	protected void load(ServerConnection connection) throws Exception {
		if (connection == null) {
			// Counts from an earlier load stay in the fields, but Hidden makes refreshSummary show
			// the error or "-" instead of them.
			fMessageState = MessageState.Hidden;
			return;
		}
		StatisticsMBean statistics = (StatisticsMBean) connection.getService(JMXManagementSupport.STATISTICS, StatisticsMBean.class, false);
		// Argument 0 asks for today's figures, matching the labels.
		fSucceeded = statistics.getRequestsSucceededCount(0);
		fFailed = statistics.getRequestsFailedCount(0);
		fErrors = statistics.getRequestsErrorsCount(0);
		fSessions = statistics.getActiveLicenseSessionCount();
		fMaxSessions = statistics.getMaxLicenseSessionCount(0);
		fUpgrades = statistics.getLicenseNumbersSuggestedForUpgrade();
		// Fetched once and then kept, so the report combo, filled from it, stays aligned with this
		// array across later loads.
		if (fDescriptors == null)
			fDescriptors = statistics.getDownloadableStatisticsDescriptors();
		// A null or empty upgrade list gives NoMessage, so refreshSummary joins fUpgrades only
		// when it holds at least one number.
		fMessageState = fUpgrades != null && fUpgrades.length > 0 ? MessageState.Visible : MessageState.NoMessage;
	}

	public void refreshSummary() {
		boolean loaded = fMessageState != MessageState.Hidden;
		JLabel[] values = { lblSucceeded, lblFailed, lblErrors, lblSessions, lblMaxSessions };
		int[] counts = { fSucceeded, fFailed, fErrors, fSessions, fMaxSessions };
		for (int i = 0; i < values.length; i++)
			values[i].setText(loaded ? String.valueOf(counts[i]) : fError != null ? fError : "-");
		// Filled only while empty and in descriptor order, so the selected combo index is also the
		// index into fDescriptors.
		if (fDescriptors != null && cmbReports.getItemCount() == 0)
			for (StatisticsMBean.DownloadableStatisticsDescriptor descriptor : fDescriptors)
				cmbReports.addItem(new KeyValuePair(descriptor.getID(), descriptor.getName()) {
					public String toString() {
						// The combo shows the descriptor's name, which is the pair's value.
						return value;
					}
				});
		// Enabled only with loaded data and at least one report, so actionPerformed always finds a
		// selected report to index fDescriptors with.
		btnDownload.setEnabled(loaded && cmbReports.getItemCount() > 0);
		// The old message is removed before a new one is built, so the pane holds at most one
		// upgrade message from this dashboard.
		if (fMessage != null)
			fMessagePane.removeMessage(fMessage);
		fMessage = null;
		if (fMessageState == MessageState.Visible) {
			fMessage = new InplaceMessage("The server advises to upgrade these licenses: " + String.join(", ", fUpgrades), InplaceMessage.INFORMATION);
			fMessagePane.addMessage(fMessage);
		}
	}

	public int getRequestsSucceededCount() {
		return fSucceeded;
	}

	public int getRequestsFailedCount() {
		return fFailed;
	}

	public int getRequestsErrorsCount() {
		return fErrors;
	}

	public int getLicenseSessionCount() {
		return fSessions;
	}

	public MessageState getMessageState() {
		return fMessageState;
	}

	/** A link to the statistics: the dashboard opens and shows itself. */
	public void showUrl(URL url) {
		// The url argument is not read; any statistics link just expands this dashboard and
		// scrolls it into view.
		setExpanded(true);
		scrollRectToVisible(getBounds());
	}

	/** Downloads the chosen report of the chosen scope to a file the user chooses. */
	public void actionPerformed(ActionEvent e) {
		final StatisticsMBean.DownloadableStatisticsDescriptor descriptor = fDescriptors[cmbReports.getSelectedIndex()];
		JFileChooser chooser = new JFileChooser();
		// The descriptor's file name is used as a MessageFormat pattern whose argument {0} is the
		// current date.
		chooser.setSelectedFile(new File(MessageFormat.format(descriptor.getFileName(), new Date())));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		final File file = chooser.getSelectedFile();
		// A one-element array, so the anonymous action and the threads' inner classes can set and
		// read the flag.
		final boolean[] hasData = { false };
		final DownloadReportAction action = new DownloadReportAction(descriptor,
				SCOPES[cmbScope.getSelectedIndex()]) {
			// the action asks for the file only when the report is not empty
			public String getFileName() {
				hasData[0] = true;
				return file.getPath();
			}
		};
		// Taken on the event thread before the worker starts, so the worker uses this connection
		// throughout.
		final ServerConnection connection = getServerConnection();
		new Thread() {
			public void run() {
				// perform talks to the server, hence the separate thread; the result dialogs are
				// shown back on the event thread.
				final boolean saved = action.perform(connection);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Success without getFileName ever being called means the report had no
						// data and no file was written.
						if (saved && !hasData[0])
							JCDialog.message(StatisticsDashboard.this, "The report " + descriptor.getName() + " is empty, nothing is saved");
						else if (saved)
							JCDialog.message(StatisticsDashboard.this, "The report " + descriptor.getName() + " is saved to " + file);
						else
							JCDialog.error(StatisticsDashboard.this, "The report " + descriptor.getName() + " could not be saved to " + file);
					}
				});
			}
		}.start();
	}
}
