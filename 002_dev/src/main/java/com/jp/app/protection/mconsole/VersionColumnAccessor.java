/*
 * Read-only column accessor for license sessions that joins the product version into one string.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;
import com.jp.protection.pub.pro.lserver.LicenseData;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/** Retrieves and formats the major and minor version from the license data/session. */
public class VersionColumnAccessor implements PropertyAccessor
{
    public Object getValue( final Object anObject )
    {
        final LicenseData lData = ( (LicenseSessionData) anObject ).getLicenseData();

        // The row object must be a LicenseSessionData. For numeric parts, the two values are
        // joined with a dot as printed, so major 3 and minor 5 give "3.5", not "3.05".
        return lData.getProductMajorVersion() + "." + lData.getProductMinorVersion();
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
