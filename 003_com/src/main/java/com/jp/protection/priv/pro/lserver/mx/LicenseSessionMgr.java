/*
 * Management bean over the server's license session manager. It lists sessions as
 * LicenseSessionData snapshots, returns session IDs, and revokes sessions either by ID or by
 * license number and attributes. Each revoke path first requires the current user to hold the
 * ROLE_ADMIN or ROLE_MANAGER role. The ID paths also ask the session manager whether the revoke is
 * allowed before doing it. The constructor registers this object as a session listener, and each
 * listener callback has an empty body.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicenseSessionManager;
import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.SessionManager;
import com.jp.protection.priv.pro.lserver.SessionManagerListener;
import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.kit.appshell.mconsole.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LicenseSessionMgr
		implements LicenseSessionMgrMBean,
		SessionManagerListener {
	
	protected LicensingServer fLicensingServer;

	public LicenseSessionMgr(LicensingServer licensingServer) {
		fLicensingServer = licensingServer;
		// The licensing server must already return its session manager when this constructor runs.
		fLicensingServer.getLicenseSessionManager().addSessionManagerListener(this);
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#getLicenseSessions()
	 */
	public Collection getLicenseSessions() {
		// A new list is built per call, holding one snapshot per session in the order the manager
		// returns them. No sessions gives an empty list.
		ArrayList sessions = new ArrayList();
		Iterator iterator = fLicensingServer.getLicenseSessionManager().getSessions().iterator();
		while (iterator.hasNext()) {
			LicenseSessionManager.LicenseSession session = (LicenseSessionManager.LicenseSession) iterator.next();
			sessions.add(createLicenseSessionData(session));
		}
		return sessions;
	}

	public static LicenseSessionData createLicenseSessionData(LicenseSessionManager.LicenseSession session) {
		// The attributes go into a new HashMap and the license data is cloned, so the snapshot
		// does not share those two objects with the session. A null license data or attribute map
		// would throw here.
		return new LicenseSessionData(session.getCreationDate(), session.isPersistent(), (LicenseData) session.getLicenseData().clone(), session.isLicenseRevoke(), session.getUseCount(),
				new HashMap(session.getAttributes()), session.getSessionID(), session.getCheckoutDate());
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#getLicenseSessionIDs()
	 */
	public String[] getLicenseSessionIDs() {
		List sessions = fLicensingServer.getLicenseSessionManager().getSessions();
		// The array is sized from the list before iterating, so the list is expected not to change
		// while the array is filled.
		String[] sessionIDs = new String[sessions.size()];
		int i = 0;
		Iterator iterator = sessions.iterator();
		while (iterator.hasNext()) {
			sessionIDs[(i++)] = ((LicenseSessionManager.LicenseSession) iterator.next()).getSessionID();
		}
		return sessionIDs;
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#getLicenseSessionData(java.lang.String)
	 */
	public LicenseSessionData getLicenseSessionData(String sessionID) {
		LicenseSessionManager.LicenseSession session = (LicenseSessionManager.LicenseSession) fLicensingServer.getLicenseSessionManager().getSession(sessionID);
		// An unknown ID yields null rather than an exception.
		return session != null ? createLicenseSessionData(session) : null;
	}

	/**
	 * Only users with role 1 or 2 may revoke license sessions.
	 */
	protected void checkUserPermissions() {
		// Any other role gets a SecurityException with permissionErrorMessage. A null current user
		// would throw a NullPointerException instead.
		User user = com.jp.protection.priv.pro.lserver.mx.UserMgr.getCurrentUserStatic();
		if ((user.getRole() != User.ROLE_ADMIN) && (user.getRole() != User.ROLE_MANAGER)) {
			throw new SecurityException(permissionErrorMessage);
		}
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#revokeLicenseSession(java.lang.String, java.lang.String)
	 */
	public void revokeLicenseSession(String sessionID, String reason)
			throws LicenseSessionMgrMBeanException {
		// Permission is checked before the session manager is consulted. A non-null string from
		// checkRevokeSession becomes the exception message, and nothing is revoked.
		checkUserPermissions();
		String error = fLicensingServer.getLicenseSessionManager().checkRevokeSession(sessionID);
		if (error != null) {
			throw new LicenseSessionMgrMBeanException(error);
		}
		fLicensingServer.getLicenseSessionManager().revokeLicenseSession(sessionID, reason, true);
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#revokeLicenseSessions(java.lang.String[], java.lang.String)
	 */
	public void revokeLicenseSessions(String[] sessionIDs, String reason)
			throws LicenseSessionMgrMBeanException {
		checkUserPermissions();
		Object error;
		// All IDs are checked before any is revoked, so one bad ID leaves every session untouched.
		// For IDs a, b, c where b fails, the exception carries b's error and none of the three is
		// revoked.
		for (int i = 0; i < sessionIDs.length; i++) {
			error = fLicensingServer.getLicenseSessionManager().checkRevokeSession(sessionIDs[i]);
			if (error != null) {
				throw new LicenseSessionMgrMBeanException((String) error);
			}
		}
		// Reached only when every check passed; an empty array revokes nothing.
		for (int i = 0; i < sessionIDs.length; i++) {
			fLicensingServer.getLicenseSessionManager().revokeLicenseSession(sessionIDs[i], reason, true);
		}
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#revokeLicenseSession(java.lang.String, java.util.Map, java.lang.String)
	 */
	public boolean revokeLicenseSession(String licenseNumber, Map<String, String> attributes, String reason) throws LicenseSessionMgrMBeanException {
		checkUserPermissions();
		// This overload skips checkRevokeSession and returns the session manager's boolean result
		// as is.
		return fLicensingServer.getLicenseSessionManager().revokeLicenseSession(licenseNumber, attributes, reason);
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionAdded(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session)
	 */
	public void sessionAdded(SessionManager sessionManager, SessionManager.Session session) {
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionRemoved(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session)
	 */
	public void sessionRemoved(SessionManager sessionManager, SessionManager.Session session) {
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionUpdated(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session, int)
	 */
	public void sessionUpdated(SessionManager sessionManager, SessionManager.Session session, int attributeActionID) {
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionExpired(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session)
	 */
	public void sessionExpired(SessionManager sessionManager, SessionManager.Session session) {
	}
	
	private static final String permissionErrorMessage;
	
	// XOR-decodes the obfuscated string constant
	static {
		// Each character is XORed with a key picked by index modulo 5, cycling 36, 64, 104, 29,
		// 127. The interned result becomes the SecurityException message.
		char[] chars = "k.\004d_E$\005t\021M3\034o\036P/\032n_E.\014=\022E.\011z\032V3Hp\036]`\032x\011K+\015=\023M#\015s\014A`\033x\014W)\007s\014".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 36;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 127;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		
		String str = new String(chars).intern();
		permissionErrorMessage = str;
	}
}
