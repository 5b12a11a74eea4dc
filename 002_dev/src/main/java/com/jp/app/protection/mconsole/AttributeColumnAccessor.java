/*
 * Read-only column accessor that reads one named entry from a license session's attribute map.
 * setAttributeName must be called before any value is read.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.LicenseSessionData;

import dev.NameAware;
import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

/** Retrieves the session attribute with the configured name */
public class AttributeColumnAccessor implements PropertyAccessor, NameAware
{
    /**
     * The row object must be a LicenseSessionData; the result is whatever its attribute map holds
     * under attributeName.
     */
    public Object getValue( final Object anObject )
    {
        return ( (LicenseSessionData) anObject ).getAttributes().get( attributeName );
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

    public void setAttributeName( String aAttributeName )
    {
        attributeName = aAttributeName;
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    protected String attributeName;
}
