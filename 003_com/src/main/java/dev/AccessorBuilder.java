/*
 * Reads and writes the JavaBean properties of one type through reflection. initialize has to run
 * before use, since it fills properties from the type's bean info. getValue resolves a name that
 * can carry an index and a map key through the AccessorRegistry helpers. setProperty takes only a
 * plain property name and converts text values to the setter's type.
 */
package dev;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bean property accessor of a type, made by the AccessorRegistry. A property name can
 * reach into a value: "name.key" reads a map entry, "name[2]" an element of an array or list.
 * A text value that is set is converted to the property's type.
 */
public class AccessorBuilder implements PropertyAccessor {
	protected AccessorRegistry registry;
	protected Class type;
	protected Object descriptor;
	protected Object converterQualifier;
	protected Map<String, PropertyDescriptor> properties = new LinkedHashMap<String, PropertyDescriptor>();

	public AccessorBuilder(AccessorRegistry registry, Class type, Object descriptor, Object converterQualifier) {
		this.registry = registry;
		this.type = type;
		this.descriptor = descriptor;
		this.converterQualifier = converterQualifier;
	}

	public void initialize() {
		try {
			// Stopping the introspection at Object.class keeps "class" out of the property names.
			BeanInfo info = Introspector.getBeanInfo(type, Object.class);
			for (PropertyDescriptor pd : info.getPropertyDescriptors())
				properties.put(pd.getName(), pd);
		} catch (IntrospectionException ex) {
			throw new IllegalArgumentException(ex.getMessage(), ex);
		}
	}

	@Override
	public Collection getPropertyNames() {
		return new ArrayList<String>(properties.keySet());
	}

	@Override
	public Object getValue(Object object, String propertyName) {
		// When a name has both an index and a key, the element is taken first and the key is then
		// read from that element.
		String[] parts = AccessorRegistry.splitKey(propertyName);
		PropertyDescriptor pd = properties.get(AccessorRegistry.stripIndex(parts[0]));
		// A null object, an unknown property or one without a getter gives null instead of an
		// error.
		if (object == null || pd == null || pd.getReadMethod() == null)
			return null;
		Object value = invoke(pd.getReadMethod(), object);
		int index = AccessorRegistry.parseIndex(parts[0]);
		// -1 marks a name without an index; a null value skips both the index and the key steps.
		if (value != null && index != -1)
			value = AccessorRegistry.getElement(value, index);
		if (value != null && parts[1] != null)
			value = AccessorRegistry.getMapValue(value, parts[1]);
		return value;
	}

	@Override
	public void setProperty(Object object, String propertyName, Object value) {
		PropertyDescriptor pd = properties.get(propertyName);
		if (pd == null || pd.getWriteMethod() == null)
			return; // not a writable property of this type
		// A malformed number from convert throws a NumberFormatException, itself an
		// IllegalArgumentException, before the setter runs.
		invoke(pd.getWriteMethod(), object, convert(value, pd.getPropertyType()));
	}

	protected Object convert(Object value, Class target) {
		// Non-text values, and text for a String or Object property, pass through unchanged.
		if (!(value instanceof String) || target.isInstance(value))
			return value;
		// The text is trimmed first, so " 42 " becomes 42 for an int property.
		String text = ((String)value).trim();
		if (target == int.class || target == Integer.class)
			return Integer.valueOf(text);
		if (target == long.class || target == Long.class)
			return Long.valueOf(text);
		// Boolean.valueOf gives true only for "true" in any letter case; any other text gives
		// false without an error.
		if (target == boolean.class || target == Boolean.class)
			return Boolean.valueOf(text);
		if (target == double.class || target == Double.class)
			return Double.valueOf(text);
		if (target == File.class)
			return new File(text);
		// Matches ArrayList and its supertypes such as List and Collection. "a, b ,c" becomes [a,
		// b, c], and empty text gives an empty list instead of a list with one empty string.
		if (target.isAssignableFrom(ArrayList.class))
			return new ArrayList<String>(text.isEmpty() ? Arrays.<String>asList() : Arrays.asList(text.split("\\s*,\\s*")));
		return value;
	}

	protected static Object invoke(Method method, Object object, Object... args) {
		try {
			return method.invoke(object, args);
		} catch (Exception ex) {
			// Access errors, and exceptions thrown by the getter or setter itself, become an
			// IllegalArgumentException that names the method.
			throw new IllegalArgumentException(method.getName() + ": " + ex, ex);
		}
	}
}
