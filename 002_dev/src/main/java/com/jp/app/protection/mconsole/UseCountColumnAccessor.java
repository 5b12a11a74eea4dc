/*
 * Read-only column accessor that shows whether a session's license is in use.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/** Retrieves whether a license is in use */
public class UseCountColumnAccessor implements PropertyAccessor
{
    public Object getValue( final Object anObject )
    {
        // A use count above zero gives TRUE and anything else gives FALSE; for example, 2 gives
        // TRUE and 0 gives FALSE.
        return ( (LicenseSessionData) anObject ).getUseCount() > 0 ? Boolean.TRUE : Boolean.FALSE;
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
