/*
 * Shows the licenses stored on the server, searchable by text and license types, beside the
 * session list and a statistics pane that follows the session selection. refresh reloads the
 * entries through the storage service from the root folder and adds the hit count to the dashboard
 * title when a search is active. Files reach importFiles from the file chooser, always into the
 * root, or from a drop on the table, where fDropPoint lets importTransferable pick the folder of
 * the row under the drop. Imports run on a background thread one file at a time, then the list
 * reloads and every refusal shows together in one dialog.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;
import com.jp.protection.priv.pro.lserver.mx.LicenseStorageMgrMBean;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.gui.ActionDialog;
import dev.gui.JCDialog;
import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.gui.BasicManagementFrame;
import dev.kit.appshell.mconsole.gui.Dashboard;
import dev.kit.appshell.mconsole.gui.SummaryManagementScreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TooManyListenersException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The licenses the server holds, found by a search, and the license sessions
 * with the statistics of the selected session's license. License files
 * dropped on the list are imported into the folder of the license they are
 * dropped on; the server refuses a license that fails the license check.
 */
public class LicenseStorageScreen extends SummaryManagementScreen implements ActionListener {

	public static final String SCREEN_ID = "licenses";
	/**
	 * The column order matches the cases in getValueAt; any column past 5 shows the issue date.
	 */
	static final String[] COLUMNS = { "License", "Product", "Edition", "Version", "Type", "Copies", "Issued" };

	protected List<LicenseStorage.LicenseEntry> fEntries = new ArrayList<LicenseStorage.LicenseEntry>();
	/**
	 * Search text and license-type mask from SearchPane; the title counts hits only when the text
	 * is non-empty or the mask is non-zero.
	 */
	protected String fSearchText;
	protected int fSearchTypes;
	/** Where a drag is over the license list, null when none is. */
	Point fDropPoint;

	protected final AbstractTableModel fModel = new AbstractTableModel() {
		static final long serialVersionUID = 1L;

		public int getRowCount() {
			return fEntries.size();
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		public Object getValueAt(int row, int column) {
			LicenseStorage.LicenseEntry entry = fEntries.get(row);
			switch (column) {
			case 0:
				return entry.getLicenseNumber();
			case 1:
				return entry.getProduct();
			case 2:
				return entry.getProductEdition();
			case 3:
				// The version shows as major.minor, e.g. 2 and 10 give "2.10".
				return entry.getMajorVersion() + "." + entry.getMinorVersion();
			case 4:
				return LicenseImpl.getLicenseTypeStr(entry.getLicenseType());
			case 5:
				return entry.getNumberCopies();
			default:
				return entry.getLicenseIssueDate();
			}
		}
	};
	protected final JTable tblLicenses = new JTable(fModel);
	protected final JButton btnSearch = new JButton("Search...");
	protected final JButton btnImport = new JButton("Import...");
	protected final Dashboard fLicensesDashboard = new Dashboard("Licenses");
	protected final LicenseSessionViewPane fSessionViewPane = new LicenseSessionViewPane();
	/**
	 * The statistics pane follows the selection of this screen's own session pane through the
	 * source.
	 */
	protected final LicenseStatisticsPane fStatisticsPane = new LicenseStatisticsPane(new PaneLicenseViewSource(fSessionViewPane));

	static final long serialVersionUID = 1L;

	public LicenseStorageScreen() {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setOpaque(false);
		buttons.add(btnSearch);
		buttons.add(btnImport);
		btnSearch.addActionListener(this);
		btnImport.addActionListener(this);
		JScrollPane scroll = new JScrollPane(tblLicenses);
		tblLicenses.setPreferredScrollableViewportSize(new Dimension(500, 150));
		// Filling the viewport lets a drop land below the last row, where no row is found and the
		// files go into the root folder.
		tblLicenses.setFillsViewportHeight(true);
		tblLicenses.setTransferHandler(new StorageTransferHandler(this));
		try {
			// If the tracker cannot be added, fDropPoint stays null and every drop goes into the
			// root folder.
			tblLicenses.getDropTarget().addDropTargetListener(new DropPointTracker(this));
		} catch (TooManyListenersException ex) {
			ex.printStackTrace();
		}
		fLicensesDashboard.getContent().add(buttons, BorderLayout.NORTH);
		fLicensesDashboard.getContent().add(scroll, BorderLayout.CENTER);
		addDashboard(fLicensesDashboard);
		addDashboard(fSessionViewPane);
		addDashboard(fStatisticsPane);
		// Only the settled selection redraws the statistics, skipping the in-between events while
		// a selection is still being dragged.
		fSessionViewPane.tblSessions.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting())
				LicenseStatisticsPane.refreshStatistics(fStatisticsPane, LicenseStatisticsPane.getSource(fStatisticsPane));
		});
	}

	@Override
	public String getScreenName() {
		return SCREEN_ID;
	}

	@Override
	public String getTitle() {
		return "Licenses";
	}

	static BasicManagementFrame getContext(LicenseStorageScreen screen) {
		return (BasicManagementFrame) screen.fAppFrame;
	}

	static LicenseStorageMgrMBean getStorage(ServerConnection connection) throws Exception {
		return (LicenseStorageMgrMBean) connection.getService(JMXManagementSupport.LICENSE_STORAGE_MGR, LicenseStorageMgrMBean.class, false);
	}

	/** Lists the licenses the search finds (all without a search), and refreshes the sessions. */
	@Override
	public void refresh() {
		super.refresh();
		List<LicenseStorage.LicenseEntry> entries = new ArrayList<LicenseStorage.LicenseEntry>();
		if (fLicensesDashboard.isConnected()) {
			try {
				// The listing starts at the root folder "/"; on failure the list is emptied and
				// the error only printed.
				for (Object entry : getStorage(fLicensesDashboard.getServerConnection()).getLicenseEntries("/", fSearchText, 0, -1, fSearchTypes))
					entries.add((LicenseStorage.LicenseEntry) entry);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		fEntries = entries;
		fModel.fireTableDataChanged();
		String title = "Licenses";
		// For example the text "pro" with 12 matches gives "Licenses found: 12"; an empty text
		// with no types gives just "Licenses".
		if (fSearchText != null && fSearchText.length() > 0 || fSearchTypes != 0)
			title += " found: " + entries.size();
		fLicensesDashboard.setTitle(title);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnSearch) {
			SearchPane pane = new SearchPane(fSearchText, fSearchTypes);
			// Only a confirmed dialog (result 1) keeps the new search and reloads; cancelling
			// keeps the old search and list.
			if (ActionDialog.showDialog(this, "Search the licenses", pane) == 1) {
				fSearchText = pane.getText();
				fSearchTypes = pane.getLicenseTypes();
				refresh();
			}
		} else {
			// Any source other than Search is the Import button; chosen files always go into the
			// root folder.
			JFileChooser chooser = new JFileChooser();
			chooser.setMultiSelectionEnabled(true);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				importFiles(Arrays.asList(chooser.getSelectedFiles()), "/");
		}
	}

	boolean canImportFlavors(JComponent component, DataFlavor[] flavors) {
		// Drops are accepted only while connected and only when a file list is offered.
		return fLicensesDashboard.isConnected() && Arrays.asList(flavors).contains(DataFlavor.javaFileListFlavor);
	}

	/** Imports the dropped license files into the folder of the license at the drop point (the root if none). */
	boolean importTransferable(JComponent component, Transferable transferable) {
		try {
			List files = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
			String folder = "/";
			// With no tracked point, or a point outside the rows, rowAtPoint gives -1 and the
			// files go into the root folder.
			int row = fDropPoint != null ? tblLicenses.rowAtPoint(fDropPoint) : -1;
			if (row >= 0) {
				String name = getStorage(fLicensesDashboard.getServerConnection()).getName(fEntries.get(row));
				// Keeps the path up to and including the last slash, e.g. "/customers/a/lic1.lic"
				// gives "/customers/a/"; a name without a slash gives an empty folder.
				folder = name.substring(0, name.lastIndexOf('/') + 1);
			}
			importFiles(files, folder);
			return true;
		} catch (Exception ex) {
			JCDialog.error(this, BasicServerConnection.getMessage(ex));
			return false;
		}
	}

	/** Imports the files in the background; then tells which the server refused and lists the licenses. */
	protected void importFiles(final List files, final String folder) {
		// The connection is read on the event thread before the thread starts, so every file goes
		// to the server current when the import began.
		final ServerConnection connection = fLicensesDashboard.getServerConnection();
		new Thread() {
			public void run() {
				final List<String> refused = new ArrayList<String>();
				for (Object file : files) {
					// Each file is read and imported on its own, so one failure does not stop the
					// rest; a false answer and an exception both count as refused.
					try {
						if (!getStorage(connection).importLicense(Files.readAllBytes(((File) file).toPath()), folder))
							refused.add(((File) file).getName() + ": the license does not pass the license check");
					} catch (Exception ex) {
						refused.add(((File) file).getName() + ": " + BasicServerConnection.getMessage(ex));
					}
				}
				// The list reloads after every import, even when all files were refused, and is
				// queued before the error dialog.
				SwingUtilities.invokeLater(new StorageRefreshTask(LicenseStorageScreen.this));
				if (!refused.isEmpty())
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The refusals follow the lead text, one per line.
							JCDialog.error(LicenseStorageScreen.this, "The server refused the license file " + String.join("\n", refused));
						}
					});
			}
		}.start();
	}
}
