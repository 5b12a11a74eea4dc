package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The sessions of licences in use: each holds the licence data of its client; the
 * manager counts the uses of each licence number, times sessions out and revokes them.
 * Persistent sessions (licences checked out) end at their end date, timeout after their checkout.
 */
public class LicenseSessionManager extends SessionManager
{
    /**
     * The action given to listeners when a session is revoked with notify.
     */
    public static final int ACTION_REVOKE = 1;
    /** The session's use was counted (after the listeners heard of the session). */
    public static final int ACTION_USED = 2;
    /**
     * The session attribute that holds the reason of a revoke.
     */
    public static final String ATTR_REVOKE_REASON = "revokeReason";

    /**
     * Uses counted by licence number. Ending or revoking a session does not lower the count.
     */
    protected Map<String, Integer> usageCounts = new HashMap<String, Integer>();

    public LicenseSessionManager(LicensingServer licensingServer)
    {
        super(licensingServer);
    }

    /** Opens a session for a licence and counts one use of its licence number. */
    public synchronized LicenseSession createLicenseSession(LicenseData licenseData, Map attributes, boolean persistent)
    {
        LicenseSession session = new LicenseSession(this, generateSessionId(), attributes, null, licenseData, persistent);
        // the listeners hear of the session before its use is counted
        sessions.add(session);
        // The use is counted after the session was added, as the comment above says. ACTION_USED
        // is what makes FileLicenseSessionStorage store a new session, since its sessionAdded does
        // nothing.
        addUsage(licenseData.getLicenseNumber(), 1);
        fireSessionUpdated(session, ACTION_USED);
        return session;
    }

    /** Adds a session kept from an earlier run, without counting a use. */
    public synchronized void restoreLicenseSession(LicenseSession session)
    {
        sessions.add(session);
    }

    public synchronized void addUsage(String licenseNumber, int count)
    {
        // A licence number not yet seen counts from 0: a count of 2 plus 1 stores 3.
        usageCounts.put(licenseNumber, Integer.valueOf(getUsageCount(licenseNumber) + count));
    }

    /** @return how many times the licence number was used */
    public synchronized int getUsageCount(String licenseNumber)
    {
        Integer count = usageCounts.get(licenseNumber);
        return count != null ? count.intValue() : 0;
    }

    public synchronized Map<String, Integer> getUsageCounts()
    {
        return new HashMap<String, Integer>(usageCounts);
    }

    public synchronized int getActiveSessionCount()
    {
        int count = 0;
        for (Iterator i = sessions.iterator(); i.hasNext();) {
            // A persistent session counts as active until its end date unless revoked; other
            // sessions follow Session's rule.
            if (((Session) i.next()).checkAlive())
                count++;
        }
        return count;
    }

    /** @return why the session can't be revoked, or null when it can */
    public String checkRevokeSession(String sessionID)
    {
        LicenseSession session = (LicenseSession) getSession(sessionID);
        if (session == null)
            return "There is no license session " + sessionID;
        if (session.isLicenseRevoke())
            return "The license session " + sessionID + " is already revoked";
        return null;
    }

    /** Marks the session revoked with its reason and removes it. */
    public void revokeLicenseSession(String sessionID, String reason, boolean notify)
    {
        LicenseSession session = (LicenseSession) getSession(sessionID);
        if (session == null)
            return;
        // The flag and the reason are set before the listeners hear of the revoke, so
        // FileLicenseSessionStorage leaves the session out of its file.
        session.licenseRevoke = true;
        session.getAttributes().put(ATTR_REVOKE_REASON, reason);
        if (notify)
            fireSessionUpdated(session, ACTION_REVOKE);
        removeSession(sessionID);
    }

    /**
     * Revokes the sessions of a licence number whose attributes hold all the given ones.
     * @return whether a session was revoked
     */
    public boolean revokeLicenseSession(String licenseNumber, Map<String, String> attributes, String reason)
    {
        boolean result = false;
        // Iterates a copy, as each revoke removes a session from the list.
        for (Iterator i = new ArrayList(sessions).iterator(); i.hasNext();) {
            LicenseSession session = (LicenseSession) i.next();
            // A null map revokes every session of the licence number, and so does an empty one.
            // Otherwise each key must be present with an equal value.
            if (StringUtils.equals(session.getLicenseData().getLicenseNumber(), licenseNumber)
                    && (attributes == null || session.getAttributes().entrySet().containsAll(attributes.entrySet()))) {
                revokeLicenseSession(session.getSessionID(), reason, true);
                result = true;
            }
        }
        return result;
    }

    public static class LicenseSession extends Session
    {
        protected LicenseData licenseData;
        protected boolean persistent;
        protected boolean licenseRevoke;
        /**
         * A new session stands for one use.
         */
        protected int useCount = 1;

        public LicenseSession(SessionManager sessionManager, String sessionID, Map attributes, Date creationDate,
                              LicenseData licenseData, boolean persistent)
        {
            super(sessionManager, sessionID, attributes, creationDate);
            // The session keeps its attributes in a HashMap of its own; revokeLicenseSession puts
            // the reason into it.
            this.attributes = new HashMap(this.attributes);
            this.licenseData = licenseData;
            this.persistent = persistent;
        }

        public LicenseData getLicenseData()
        {
            return licenseData;
        }

        public boolean isPersistent()
        {
            return persistent;
        }

        public boolean isLicenseRevoke()
        {
            return licenseRevoke;
        }

        public int getUseCount()
        {
            return useCount;
        }

        public void setUseCount(int useCount)
        {
            this.useCount = useCount;
        }

        /** @return when a persistent session (a checkout) was made: its creation date; null for another session */
        public Date getCheckoutDate()
        {
            // Only persistent sessions have a checkout date, so getEndDate is meant for them
            // alone.
            return persistent ? creationDate : null;
        }

        /** @return when a checkout's lock ends: the session manager's timeout after its checkout */
        public Date getEndDate()
        {
            // A checkout at time T with a timeout of 60000 ms ends at T + 60 s, however active the
            // session is.
            return new Date(getCheckoutDate().getTime() + sessionManager.getTimeout());
        }

        @Override
        public boolean checkAlive()
        {
            // A persistent session stays alive until its end date, unless released or revoked.
            return persistent ? isAlive() && !licenseRevoke && System.currentTimeMillis() < getEndDate().getTime() : super.checkAlive();
        }
    }
}
