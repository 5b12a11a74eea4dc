/*
 * Listener told when a LicenseUserModule's users, user groups, grants or whole contents change;
 * each callback receives the changed module.
 */
package com.jp.protection.priv.pro.lserver;

import java.util.EventListener;

public interface LicenseUsersListener extends EventListener
{

    public abstract void licenseUsersChanged(LicenseUserModule module);

    public abstract void licenseUserGroupsChanged(LicenseUserModule module);

    public abstract void licenseGrantsChanged(LicenseUserModule module);

    public abstract void allChanged(LicenseUserModule module);
}
