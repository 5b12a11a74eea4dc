package com.jp.protection.priv.pro.lserver.mx;

import java.rmi.Remote;
import java.util.Collection;
import java.util.Map;

/**
 * license session manager mbean interface.
 */
public interface LicenseSessionMgrMBean extends Remote {

	/**
	 * Returns a list, which contains elements of LicenseSessionData.
	 * @return Collection
	 * @throws LicenseSessionMgrMBeanException
	 */
	Collection getLicenseSessions()
			throws LicenseSessionMgrMBeanException;

	/**
	 * Returns list, which contains session IDs.
	 * @return String[]
	 * @throws LicenseSessionMgrMBeanException
	 */
	String[] getLicenseSessionIDs()
			throws LicenseSessionMgrMBeanException;
	
	/**
	 * Returns the LicenseSessionData of the session with the given ID.
	 * @param paramString
	 * @return LicenseSessionData
	 * @throws LicenseSessionMgrMBeanException
	 */
	LicenseSessionData getLicenseSessionData(String paramString)
			throws LicenseSessionMgrMBeanException;

	void revokeLicenseSession(String paramString1,String paramString2)
			throws LicenseSessionMgrMBeanException;

	void revokeLicenseSessions(String[] paramArrayOfString, String paramString)
			throws LicenseSessionMgrMBeanException;

	boolean revokeLicenseSession(String paramString1, Map<String, String> paramMap, String paramString2)
			throws LicenseSessionMgrMBeanException;
}
