package com.jp.protection.priv.pro.lserver.mx;

/**
 * A licence session request of the session manager MBean that can't be done.
 */
public class LicenseSessionMgrMBeanException extends Exception
{
    /**
     * A fixed serial version keeps serialized instances readable by a client built separately.
     */
    public static final long serialVersionUID = 1L;

    public LicenseSessionMgrMBeanException(String message)
    {
        super(message);
    }
}
