package com.jp.protection.priv.pro.lserver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The licence users, their groups and the licence grants (mx.LicenseGrant) that give
 * licences to users and groups. Subclasses read them at start.
 */
public abstract class LicenseUserModule extends BasicLicensingServerModule
{
    /**
     * Each list starts empty, so a subclass that reads nothing leaves empty lists rather than
     * null.
     */
    protected Collection licenseUsers = new ArrayList();
    protected Collection licenseUserGroups = new ArrayList();
    protected Collection licenseGrants = new ArrayList();
}
