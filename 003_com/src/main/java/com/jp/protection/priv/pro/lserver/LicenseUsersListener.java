package com.jp.protection.priv.pro.lserver;

import java.util.EventListener;

public interface LicenseUsersListener extends EventListener
{

    public abstract void licenseUsersChanged(LicenseUserModule licenseusermodule);

    public abstract void licenseUserGroupsChanged(LicenseUserModule licenseusermodule);

    public abstract void licenseGrantsChanged(LicenseUserModule licenseusermodule);

    public abstract void allChanged(LicenseUserModule licenseusermodule);
}
