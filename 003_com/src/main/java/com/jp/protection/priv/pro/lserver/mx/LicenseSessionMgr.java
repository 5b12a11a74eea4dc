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

	public LicenseSessionMgr(LicensingServer paramLicensingServer) {
		fLicensingServer = paramLicensingServer;
		fLicensingServer.getLicenseSessionManager().addSessionManagerListener(this);
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#getLicenseSessions()
	 */
	public Collection getLicenseSessions() {
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = fLicensingServer.getLicenseSessionManager().getSessions().iterator();
		while (localIterator.hasNext()) {
			LicenseSessionManager.LicenseSession localLicenseSession = (LicenseSessionManager.LicenseSession) localIterator.next();
			localArrayList.add(createLicenseSessionData(localLicenseSession));
		}
		return localArrayList;
	}

	public static LicenseSessionData createLicenseSessionData(LicenseSessionManager.LicenseSession localLicenseSession) {
		return new LicenseSessionData(localLicenseSession.getCreationDate(), localLicenseSession.isPersistent(), (LicenseData) localLicenseSession.getLicenseData().clone(), localLicenseSession.isLicenseRevoke(), localLicenseSession.getUseCount(),
				new HashMap(localLicenseSession.getAttributes()), localLicenseSession.getSessionID(), localLicenseSession.getCheckoutDate());
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#getLicenseSessionIDs()
	 */
	public String[] getLicenseSessionIDs() {
		List localList = fLicensingServer.getLicenseSessionManager().getSessions();
		String[] arrayOfString = new String[localList.size()];
		int i = 0;
		Iterator localIterator = localList.iterator();
		while (localIterator.hasNext()) {
			arrayOfString[(i++)] = ((LicenseSessionManager.LicenseSession) localIterator.next()).getSessionID();
		}
		return arrayOfString;
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#getLicenseSessionData(java.lang.String)
	 */
	public LicenseSessionData getLicenseSessionData(String paramString) {
		LicenseSessionManager.LicenseSession localLicenseSession = (LicenseSessionManager.LicenseSession) fLicensingServer.getLicenseSessionManager().getSession(paramString);
		return localLicenseSession != null ? createLicenseSessionData(localLicenseSession) : null;
	}

	/**
	 * Only users with role 1 or 2 may revoke license sessions.
	 */
	protected void checkUserPermissions() {
		User localUser = com.jp.protection.priv.pro.lserver.mx.UserMgr.getCurrentUserStatic();
		if ((localUser.getRole() != 1) && (localUser.getRole() != 2)) {
			throw new SecurityException(permissionErrorMessage);
		}
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#revokeLicenseSession(java.lang.String, java.lang.String)
	 */
	public void revokeLicenseSession(String paramString1, String paramString2)
			throws LicenseSessionMgrMBeanException {
		checkUserPermissions();
		String str = fLicensingServer.getLicenseSessionManager().checkRevokeSession(paramString1);
		if (str != null) {
			throw new LicenseSessionMgrMBeanException(str);
		}
		fLicensingServer.getLicenseSessionManager().revokeLicenseSession(paramString1, paramString2, true);
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#revokeLicenseSessions(java.lang.String[], java.lang.String)
	 */
	public void revokeLicenseSessions(String[] paramArrayOfString, String paramString)
			throws LicenseSessionMgrMBeanException {
		checkUserPermissions();
		Object localObject;
		for (int i = 0; i < paramArrayOfString.length; i++) {
			localObject = fLicensingServer.getLicenseSessionManager().checkRevokeSession(paramArrayOfString[i]);
			if (localObject != null) {
				throw new LicenseSessionMgrMBeanException((String) localObject);
			}
		}
		for (int i = 0; i < paramArrayOfString.length; i++) {
			fLicensingServer.getLicenseSessionManager().revokeLicenseSession(paramArrayOfString[i], paramString, true);
		}
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.mx.LicenseSessionMgrMBean#revokeLicenseSession(java.lang.String, java.util.Map, java.lang.String)
	 */
	public boolean revokeLicenseSession(String paramString1, Map<String, String> paramMap, String paramString2) throws LicenseSessionMgrMBeanException {
		checkUserPermissions();
		return fLicensingServer.getLicenseSessionManager().revokeLicenseSession(paramString1, paramMap, paramString2);
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionAdded(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session)
	 */
	public void sessionAdded(SessionManager paramSessionManager, SessionManager.Session paramSession) {
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionRemoved(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session)
	 */
	public void sessionRemoved(SessionManager paramSessionManager, SessionManager.Session paramSession) {
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionUpdated(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session, int)
	 */
	public void sessionUpdated(SessionManager paramSessionManager, SessionManager.Session paramSession, int paramInt) {
	}

	/* (non-Javadoc)
	 * @see com.jp.protection.priv.pro.lserver.SessionManagerListener#sessionExpired(com.jp.protection.priv.pro.lserver.SessionManager, com.jp.protection.priv.pro.lserver.SessionManager.Session)
	 */
	public void sessionExpired(SessionManager paramSessionManager, SessionManager.Session paramSession) {
	}
	
	private static final String permissionErrorMessage;
	
	// XOR-decodes the obfuscated string constant
	static {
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
