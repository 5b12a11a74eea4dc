package dev;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Collections;

/**
 * Reads and writes a property of objects. A column accessor works on the value of one
 * property (getValue/setValue); a bean accessor works on properties by name.
 */
public interface PropertyAccessor
{
	/**
	 * Every method does nothing by default, so an accessor overrides only the column or the bean
	 * methods it serves.
	 */
	public default Object getValue(Object object) {
		return null;
	}

	public default void setValue(Object object, Object value) {
	}

	public default void setPropertyDescriptor(Object object, PropertyDescriptor descriptor) {
	}

	public default Object getValue(Object object, String propertyName) {
		return null;
	}

	public default void setProperty(Object object, String propertyName, Object value) {
	}

	public default Collection getPropertyNames() {
		// Empty by default. The shared list is immutable, so callers cannot add to it.
		return Collections.EMPTY_LIST;
	}
}
