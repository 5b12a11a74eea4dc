package com.jp.protection.priv.pro.lserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * The licence users, their groups and the licence grants (mx.LicenseGrant) that give
 * licences to users and groups. Subclasses keep them; listeners hear of each change.
 */
public abstract class LicenseUserModule extends BasicLicensingServerModule
{
    protected Collection licenseUsers = new ArrayList();
    protected Collection licenseUserGroups = new ArrayList();
    protected Collection licenseGrants = new ArrayList();
    protected transient Vector<LicenseUserModule$LicenseUsersListener> listeners = new Vector<LicenseUserModule$LicenseUsersListener>();

    /** Keeps the users, groups and grants. */
    protected abstract void store();

    public synchronized Collection getLicenseUsers()
    {
        return new ArrayList(licenseUsers);
    }

    public synchronized Collection getLicenseUserGroups()
    {
        return new ArrayList(licenseUserGroups);
    }

    public synchronized Collection getLicenseGrants()
    {
        return new ArrayList(licenseGrants);
    }

    public void updateLicenseUsers(Collection users)
    {
        synchronized (this) {
            licenseUsers = new ArrayList(users);
            store();
        }
        for (LicenseUserModule$LicenseUsersListener listener : new ArrayList<LicenseUserModule$LicenseUsersListener>(listeners))
            listener.licenseUsersChanged(this);
    }

    public void updateLicenseUserGroups(Collection groups)
    {
        synchronized (this) {
            licenseUserGroups = new ArrayList(groups);
            store();
        }
        for (LicenseUserModule$LicenseUsersListener listener : new ArrayList<LicenseUserModule$LicenseUsersListener>(listeners))
            listener.licenseUserGroupsChanged(this);
    }

    public void updateLicenseGrants(Collection grants)
    {
        synchronized (this) {
            licenseGrants = new ArrayList(grants);
            store();
        }
        for (LicenseUserModule$LicenseUsersListener listener : new ArrayList<LicenseUserModule$LicenseUsersListener>(listeners))
            listener.licenseGrantsChanged(this);
    }

    /** Tells the listeners that everything was read anew. */
    protected void fireAllChanged()
    {
        for (LicenseUserModule$LicenseUsersListener listener : new ArrayList<LicenseUserModule$LicenseUsersListener>(listeners))
            listener.allChanged(this);
    }

    public void addLicenseUsersListener(LicenseUserModule$LicenseUsersListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeLicenseUsersListener(LicenseUserModule$LicenseUsersListener listener)
    {
        listeners.remove(listener);
    }
}
