package com.jp.protection.priv.pro.lserver.mx;

/**
 * The standard MBean interface of UserMgr: the console's user manager interface.
 */
public interface UserMgrMBean extends dev.kit.appshell.mconsole.UserMgrMBean
{
}
