/*
 * Callbacks SessionManager sends each registered listener: added and removed as the session list
 * changes, expired before an idle session is removed, and updated with an attribute action ID.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.EventListener;

public interface SessionManagerListener extends EventListener {

	public void sessionAdded(SessionManager sessionManager,SessionManager.Session session);
	public void sessionRemoved(SessionManager sessionManager,SessionManager.Session session);
	public void sessionUpdated(SessionManager sessionManager,SessionManager.Session session, int attributeActionID);
	public void sessionExpired(SessionManager sessionManager,SessionManager.Session session);
}
