/*
 * Read-only column accessor that turns a session's license type into display text.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.pub.LicenseImpl;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/** Retrieves the license type from the license data/session */
public class LicenseTypeColumnAccessor implements PropertyAccessor
{
    /**
     * The row object must be a LicenseSessionData with license data set. Its license type is
     * passed to LicenseImpl.getLicenseTypeStr, and the returned text is shown.
     */
    public Object getValue( final Object anObject )
    {
        return LicenseImpl.getLicenseTypeStr( ( (LicenseSessionData) anObject ).getLicenseData().getLicenseType() );
    }

    /**
     * Setting a value has no effect.
     */
    public void setValue( Object anObject, Object aValue )
    {
    }

    public void setPropertyDescriptor( Object anObject, PropertyDescriptor aProperty )
    {
    }
}
