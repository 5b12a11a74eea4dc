/*
 * Keeps the session manager's licence usage counts and persistent sessions across restarts in one
 * file holding two Java-serialized objects: a map of usage counts, then a list of session records.
 * init loads the file before it registers as a listener, so the sessions it restores do not start
 * writes; afterwards each removed or updated session rewrites the whole file, and preRelease
 * unregisters and writes once more. A file that fails to load is renamed with ".bad" added and the
 * storage starts without it.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.pro.lserver.LicenseData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the licence usage counts and the persistent licence sessions in a file (fileName)
 * across restarts. A file that can't be read is moved aside and the storage starts anew.
 */
public class FileLicenseSessionStorage extends BasicLicensingServerModule implements SessionManagerListener
{
    /**
     * Set through setFileName before init, which reads it at once.
     */
    protected String fileName;
    protected LicenseSessionManager sessionManager;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        sessionManager = licensingServer.getLicenseSessionManager();
        // Loading before the listener is added keeps the restored sessions from each calling store
        // while the file is still being read.
        load();
        sessionManager.addSessionManagerListener(this);
        return true;
    }

    @SuppressWarnings("unchecked")
    protected void load()
    {
        File file = new File(fileName);
        // No file, or one that can't be read, means a first start: nothing is restored.
        if (!file.canRead())
            return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Map<String, Integer> usageCounts = (Map<String, Integer>) in.readObject();
            for (Map.Entry<String, Integer> entry : usageCounts.entrySet())
                sessionManager.addUsage(entry.getKey(), entry.getValue().intValue());
            // Each record is [session ID, attributes, creation date, licence data, use count], the
            // order store writes them in.
            for (Object[] record : (List<Object[]>) in.readObject()) {
                LicenseSessionManager.LicenseSession session = new LicenseSessionManager.LicenseSession(sessionManager,
                        (String) record[0], (Map) record[1], (Date) record[2], (LicenseData) record[3], true);
                session.setUseCount(((Integer) record[4]).intValue());
                sessionManager.restoreLicenseSession(session);
            }
            info("License sessions loaded from " + file.getAbsolutePath());
        } catch (Exception ex) {
            // Any failure, a bad cast or an unknown class as well as I/O, lands here; an older
            // ".bad" file is deleted first so the rename can take its name, and usages already
            // added before the failure stay in the manager.
            File aside = new File(fileName + ".bad");
            aside.delete();
            file.renameTo(aside);
            error("The license session file " + file.getAbsolutePath() + " can't be read, moved to " + aside.getName(), ex);
        }
    }

    /**
     * Synchronized, so two session events can't write the file at the same time.
     */
    public synchronized void store()
    {
        List<Object[]> records = new ArrayList<Object[]>();
        for (Iterator i = sessionManager.getSessions().iterator(); i.hasNext();) {
            LicenseSessionManager.LicenseSession session = (LicenseSessionManager.LicenseSession) i.next();
            // Only persistent sessions whose licence is not revoked are written; the attributes
            // are copied into a HashMap for the record.
            if (session.isPersistent() && !session.isLicenseRevoke())
                records.add(new Object[] {session.getSessionID(), new HashMap(session.getAttributes()), session.getCreationDate(),
                        session.getLicenseData(), Integer.valueOf(session.getUseCount())});
        }
        File file = new File(fileName).getAbsoluteFile();
        // Missing parent folders are created; a write that fails is only logged and the events go
        // on.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new HashMap<String, Integer>(sessionManager.getUsageCounts()));
            out.writeObject(records);
        } catch (IOException ex) {
            error("The license session file " + file + " can't be written", ex);
        }
    }

    @Override
    public void preRelease()
    {
        // Unregistered first, so no event can start another write during or after this last one.
        sessionManager.removeSessionManagerListener(this);
        store();
    }

    public void sessionAdded(SessionManager sessionManager, SessionManager.Session session)
    {
        // stored when its use is counted (sessionUpdated, ACTION_USED)
    }

    public void sessionRemoved(SessionManager sessionManager, SessionManager.Session session)
    {
        // Removal rewrites the file without the session, since store writes only the sessions
        // still in the manager.
        store();
    }

    public void sessionUpdated(SessionManager sessionManager, SessionManager.Session session, int attributeActionID)
    {
        // Every update of any attribute rewrites the whole file, usage counts included.
        store();
    }

    public void sessionExpired(SessionManager sessionManager, SessionManager.Session session)
    {
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
