package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;

import dev.gui.pane.InplaceMessagePane;
import dev.kit.appshell.EventDispatcher;
import dev.kit.appshell.comp.AppShellInplaceMessagePane;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.UserMgrMBean;
import dev.kit.appshell.mconsole.gui.BasicManagementFrame;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * Sets the summary screen up when it is first shown: a message pane above its
 * dashboards that tells the user, after each login, when the server asks for
 * a new password.
 */
class ScreenInitializer implements EventDispatcher.Listener, Runnable, MessageSource {

	final LicensingServerSummaryScreen host;
	final InplaceMessagePane messagePane = new AppShellInplaceMessagePane();
	/**
	 * This is written by the checking thread and read when the message text is built.
	 */
	protected volatile String fUser;

	ScreenInitializer(LicensingServerSummaryScreen host) {
		this.host = host;
		host.add(messagePane, BorderLayout.NORTH);
		host.getFrame().getEventDispatcher().addListener(SessionEvent.class, this);
		// The first check runs on its own thread, so the server calls don't block the screen.
		new Thread(this).start();
	}

	/** Asks the server whether the user must change the password, and shows or clears the message. */
	public void run() {
		ServerConnection connection = ((BasicManagementFrame) host.getFrame()).getServerConnection();
		boolean needsChange = false;
		try {
			if (connection != null && connection.getStatus() == ServerConnection.STATUS_CONNECTED) {
				UserMgrMBean users = (UserMgrMBean) connection.getService(JMXManagementSupport.USER_MGR, UserMgrMBean.class, false);
				needsChange = users.isCurrentUserNeedsChangePassword();
				fUser = users.getCurrentUser().getName();
			}
		} catch (Exception ex) {
			// no message then
		}
		// A message is shown only when none is shown yet, so repeated checks don't stack. A failed
		// check counts as no change needed and clears the message.
		if (needsChange && messagePane.getCurrentMessage() == null)
			SwingUtilities.invokeLater(new ShowMessagePaneTask(this, messagePane, this));
		else if (!needsChange)
			SwingUtilities.invokeLater(new ClearMessageTask(this, messagePane, messagePane.getCurrentMessage()));
	}

	public String getMessageText() {
		return "The password of " + fUser + " has expired: change it with Server, Users.";
	}

	public void objectAdded(Object target, Object object) {
		// Only authenticated logins start a check. Failed logins come as changed objects and are
		// ignored.
		if (((SessionEvent) object).isAuthenticated())
			new Thread(this).start();
	}

	public void objectRemoved(Object target, Object object) {
		// After a session ends the connection is not connected, so this check clears the message.
		new Thread(this).start();
	}

	public void objectChanged(Object target, Object object) {
	}
}
