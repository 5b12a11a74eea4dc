/*
 * Builds a panel with two parts: a table of the server's users whose role cells can be edited
 * through a combo box and saved in one call, and a form that changes the password of the
 * connection's own user. Both buttons share one listener, actionPerformed, which picks saveRoles
 * or changePassword by the event's source and shows the returned error or a success message. The
 * user list is read once, in the constructor, and a SecurityException there hides the users part.
 * A new password goes to the server as its strong digest and is then set, as typed, on the
 * connection.
 */
package dev.kit.appshell.mconsole.gui;

import dev.gui.JCDialog;
import dev.kit.appshell.mconsole.BasicServerConnection;
import dev.kit.appshell.mconsole.User;
import dev.kit.appshell.mconsole.UserMgrMBean;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The users of a server and their roles (an administrator may change them),
 * and the change of the current user's password: the current password must
 * be right and the new one confirmed. The server keeps passwords as digests.
 */
public class UserEditorPanel extends JPanel implements ActionListener {

	protected final UserMgrMBean fUserMgr;
	protected final BasicServerConnection fConnection;
	/**
	 * The table's rows; the model reads it by index and setValueAt writes roles into these same
	 * User objects, so the list that saveRoles sends carries the edits.
	 */
	protected List<User> fUsers = new ArrayList<User>();
	protected final RoleColumnAccessor fRoleAccessor = new RoleColumnAccessor();
	/**
	 * Two columns: the user's name, which can't be edited, and the role, the only editable cell,
	 * holding the Integer role of the User.
	 */
	protected final AbstractTableModel fModel = new AbstractTableModel() {
		static final long serialVersionUID = 1L;

		public int getRowCount() {
			return fUsers.size();
		}

		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? "User" : "Role";
		}

		public Object getValueAt(int row, int column) {
			return column == 0 ? fUsers.get(row).getName() : (Object) fUsers.get(row).getRole();
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			// Only an Integer is applied, which is what the combo editor yields; any other value
			// leaves the role unchanged.
			if (value instanceof Integer)
				fUsers.get(row).setRole((Integer) value);
		}
	};
	protected final JTable tblUsers = new JTable(fModel);
	protected final JButton btnSaveRoles = new JButton("Save the roles");
	protected final JPasswordField txtCurrent = new JPasswordField(16);
	protected final JPasswordField txtNew = new JPasswordField(16);
	protected final JPasswordField txtConfirm = new JPasswordField(16);
	protected final JButton btnChange = new JButton("Change the password");

	static final long serialVersionUID = 1L;

	public UserEditorPanel(UserMgrMBean userMgr, BasicServerConnection connection) {
		super(new BorderLayout(0, 8));
		fUserMgr = userMgr;
		fConnection = connection;
		// The editor offers just these three role constants, in this order; RoleCellRenderer shows
		// them in the drop-down list.
		JComboBox roles = new JComboBox(new Integer[] { User.ROLE_ADMIN, User.ROLE_MANAGER, User.ROLE_USER });
		roles.setRenderer(new RoleCellRenderer(this));
		tblUsers.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(roles));
		tblUsers.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
			static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
				// The cell's value is the Integer role, but the renderer shows the text
				// fRoleAccessor gives for the row's User instead.
				return super.getTableCellRendererComponent(table, fRoleAccessor.getRoleName(fUsers.get(row)), selected, focus, row, column);
			}
		});
		tblUsers.setPreferredScrollableViewportSize(new Dimension(320, 120));
		JPanel users = new JPanel(new BorderLayout(0, 4));
		users.setBorder(BorderFactory.createTitledBorder("Users"));
		users.add(new JScrollPane(tblUsers), BorderLayout.CENTER);
		users.add(btnSaveRoles, BorderLayout.SOUTH);
		JPanel password = new JPanel(new GridBagLayout());
		// The form always acts on the user of this connection, whatever row of the table is
		// selected.
		password.setBorder(BorderFactory.createTitledBorder("Password of " + connection.getUser()));
		String[] names = { "Current password:", "New password:", "Confirm the new password:" };
		JPasswordField[] fields = { txtCurrent, txtNew, txtConfirm };
		// A label and the field of the same index share a grid row, labels in column 0 and fields
		// in column 1, which takes all extra width; the button goes in row 3, under the fields.
		for (int i = 0; i < names.length; i++) {
			password.add(new JLabel(names[i]), new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(2, 4, 2, 4), 0, 0));
			password.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 4, 2, 4), 0, 0));
		}
		password.add(btnChange, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 4, 2, 4), 0, 0));
		add(users, BorderLayout.CENTER);
		add(password, BorderLayout.SOUTH);
		btnSaveRoles.addActionListener(this);
		btnChange.addActionListener(this);
		// Read after the listeners are added; a SecurityException leaves fUsers empty and hides
		// the users part, its save button included.
		try {
			for (Object user : userMgr.getUsers())
				fUsers.add((User) user);
		} catch (SecurityException ex) {
			// only an administrator sees the users
			users.setVisible(false);
		}
	}

	public List<User> getUsers() {
		return fUsers;
	}

	public void actionPerformed(ActionEvent e) {
		// Any source other than btnChange is taken as the save button; a null result means
		// success, and the message names which action succeeded.
		String error = e.getSource() == btnChange ? changePassword() : saveRoles();
		if (error != null)
			JCDialog.error(this, error);
		else
			JCDialog.message(this, e.getSource() == btnChange ? "The password is changed" : "The roles are saved");
	}

	/** @return null when saved, else why not */
	public String saveRoles() {
		// A role still being picked in the combo is committed first, or it would not be in fUsers
		// when the list is sent.
		if (tblUsers.isEditing())
			tblUsers.getCellEditor().stopCellEditing();
		try {
			// The whole list goes to the server in one call, every user's role, not only those
			// changed.
			fUserMgr.updateUsers(fUsers);
			return null;
		} catch (Exception ex) {
			return BasicServerConnection.getMessage(ex);
		}
	}

	/** @return null when changed, else why not */
	public String changePassword() {
		// The checks run in order: the current password, then an empty new one, then the
		// confirmation, so a blank new password is reported only once the current one is right.
		char[] password = txtNew.getPassword();
		try {
			if (!new PasswordVerifier(fUserMgr.getCurrentUser()).verify(txtCurrent.getPassword()))
				return "The current password is wrong";
			if (password.length == 0)
				return "Type the new password";
			if (!Arrays.equals(password, txtConfirm.getPassword()))
				return "The new password and its confirmation differ";
			// Only the digest of the new password is sent; the server keeps passwords in this form
			// and checks logins against it.
			fUserMgr.changeCurrentUserPassword(StringUtils.getStrongDigest(String.valueOf(password)));
		} catch (Exception ex) {
			return BasicServerConnection.getMessage(ex);
		}
		// Reached only when the server took the change; the connection keeps the new password as
		// typed, and all three fields are emptied.
		fConnection.setPassword(String.valueOf(password));
		txtCurrent.setText("");
		txtNew.setText("");
		txtConfirm.setText("");
		return null;
	}
}
