/*
 * Lists the server's license sessions in a table and revokes the selected one. refresh replaces
 * the session list and the product data from the server's JMX services, then selects again the
 * session that was selected before, matched by ID. The table model reads fSessions and
 * fProductsData directly, so both are replaced before fireTableDataChanged. Columns 0 and 1 come
 * from the session and the product data, the rest from the accessor at the same index in
 * fAccessors. Each press of either button ends with a refresh queued on the event thread.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean;
import com.jp.protection.priv.pro.lserver.mx.ProductsData;
import com.jp.protection.priv.pro.lserver.mx.ProductsDataMgrMBean;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;

import dev.PropertyAccessor;
import dev.gui.JCDialog;
import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.gui.Dashboard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The license sessions of the server (each a license in use by a client),
 * with the product, user and host of each; a session can be revoked.
 */
public class LicenseSessionViewPane extends Dashboard implements ActionListener {

	/**
	 * The column order must match the indexes of fAccessors and the cases in getValueAt.
	 */
	static final String[] COLUMNS = { "License", "Product", "User", "Host", "Type", "In use", "Version" };

	/**
	 * Product lookup data for the Product column; it keeps its previous value when the pane is not
	 * connected or a refresh fails before the product call returns.
	 */
	protected ProductsData fProductsData = ProductsData.EMPTY_PRODUCTS_DATA;
	protected List<LicenseSessionData> fSessions = new ArrayList<LicenseSessionData>();
	protected final PropertyAccessor[] fAccessors;
	protected final SessionTableModel fModel = new SessionTableModel();
	protected final JTable tblSessions = new JTable(fModel);
	protected final JButton btnRevoke = new JButton("Revoke");
	protected final JButton btnRefresh = new JButton("Refresh");

	static final long serialVersionUID = 1L;

	public LicenseSessionViewPane() {
		super("License sessions");
		AttributeColumnAccessor user = new AttributeColumnAccessor();
		user.setAttributeName(RemoteLicensingService.USER_NAME);
		AttributeColumnAccessor host = new AttributeColumnAccessor();
		host.setAttributeName(RemoteLicensingService.HOST_NAME);
		// Index i serves column i; the first two slots are null because getValueAt returns the
		// license number and product itself and never reaches them.
		fAccessors = new PropertyAccessor[] { null, null, user, host, new LicenseTypeColumnAccessor(), new UseCountColumnAccessor(),
				new VersionColumnAccessor() };
		tblSessions.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblSessions.setPreferredScrollableViewportSize(new Dimension(500, 120));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.setOpaque(false);
		buttons.add(btnRefresh);
		buttons.add(btnRevoke);
		btnRefresh.addActionListener(this);
		btnRevoke.addActionListener(this);
		getContent().add(buttons, BorderLayout.NORTH);
		getContent().add(new JScrollPane(tblSessions), BorderLayout.CENTER);
	}

	/** Reloads the sessions from the server, keeping the selected one selected. */
	@Override
	public void refresh() {
		LicenseSessionData selected = getSelectedSessionData();
		List<LicenseSessionData> sessions = new ArrayList<LicenseSessionData>();
		// Without a connection the table is emptied. If the session call fails the list stays
		// empty; if only the product call fails, the sessions still show with the old product
		// data.
		if (isConnected()) {
			try {
				ServerConnection connection = getServerConnection();
				for (Object session : getSessionManager(connection).getLicenseSessions())
					sessions.add((LicenseSessionData) session);
				fProductsData = ((ProductsDataMgrMBean) connection.getService(JMXManagementSupport.PRODUCTS_DATA_MGR, ProductsDataMgrMBean.class,
						false)).getProductsData();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		fSessions = sessions;
		fModel.fireTableDataChanged();
		// Rows are matched by session ID because the previous selection is an object from the
		// earlier list; if that session is gone, no row is selected.
		for (int i = 0; selected != null && i < sessions.size(); i++)
			if (sessions.get(i).getSessionID().equals(selected.getSessionID()))
				tblSessions.setRowSelectionInterval(i, i);
		// Only Revoke depends on the connection; Refresh stays enabled.
		btnRevoke.setEnabled(isConnected());
	}

	static LicenseSessionMgrMBean getSessionManager(ServerConnection connection) throws Exception {
		return (LicenseSessionMgrMBean) connection.getService(JMXManagementSupport.LICENSE_SESSION_MGR, LicenseSessionMgrMBean.class, false);
	}

	public LicenseSessionData getSelectedSessionData() {
		int row = tblSessions.getSelectedRow();
		// Returns null both for no selection (row -1) and for a row index past the current list.
		return row >= 0 && row < fSessions.size() ? fSessions.get(row) : null;
	}

	public Collection getSessions() {
		return fSessions;
	}

	static JTable getTable(LicenseSessionViewPane pane) {
		return pane.tblSessions;
	}

	/**
	 * Both buttons share this listener. For Refresh only the queued refresh runs; a Revoke with no
	 * selection warns and returns without refreshing, while a failed revoke still refreshes.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnRevoke) {
			LicenseSessionData session = getSelectedSessionData();
			if (session == null) {
				JCDialog.warning(this, "Select the session to revoke");
				return;
			}
			try {
				// The reason sent to the server names this console's session ID.
				getSessionManager(getServerConnection()).revokeLicenseSession(session.getSessionID(),
						"Revoked from the management console " + ManagementConsoleMain.getSessionId());
			} catch (Exception ex) {
				JCDialog.error(this, BasicServerConnection.getMessage(ex));
			}
		}
		SwingUtilities.invokeLater(new RefreshTask(this));
	}

	class SessionTableModel extends AbstractTableModel {
		static final long serialVersionUID = 1L;

		public int getRowCount() {
			return fSessions.size();
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		public Object getValueAt(int row, int column) {
			LicenseSessionData session = fSessions.get(row);
			if (column == 0)
				return session.getLicenseNumber();
			if (column == 1) {
				String product = session.getLicenseData().getProduct();
				// Shows the product's name when the product data knows the product, otherwise the
				// raw product string from the license.
				return fProductsData.getProduct(product) != null ? fProductsData.getProduct(product).getName() : product;
			}
			// Columns 2 to 6 come from the accessor at that index.
			return fAccessors[column].getValue(session);
		}
	}
}
