/*
 * Process-wide registry that hands out property accessors and keeps converter classes per input
 * class, keyed by name plus an optional qualifier. Static helpers parse property keys: a key can
 * be split at its first dot, or failing that at its first dash, and can end in a bracketed index
 * such as "items[2]". getElement and getMapValue then read a list or array element by that index,
 * or a map entry by key.
 */
package dev;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessorRegistry {
	protected static AccessorRegistry INSTANCE = new AccessorRegistry();
	/**
	 * Two-level map: the outer map goes from input class to an inner map, which goes from
	 * converter key to converter class; an inner map is created on the first add and dropped once
	 * emptied.
	 */
	protected HashMap converters = new HashMap(); //Class - HashMap(ConverterKey -> Class)
	
	public static AccessorRegistry getInstance() {
		return INSTANCE;
	}
	
	public PropertyAccessor createAccessor(Class type, Object descriptor) {
		return createAccessor(type, descriptor, null);
	}	
	
	public PropertyAccessor createAccessor(Class type, Object descriptor, Object converterQualifier) {
		// The builder is initialized before it is returned, so the caller receives it ready to use
		// as a PropertyAccessor.
		AccessorBuilder builder = new AccessorBuilder(this, type, descriptor, converterQualifier);
		builder.initialize();
		return builder;
	}
	
	protected static final Object[] EMPTY_ARGS = new Object[0];
	
	public void addConverter(Class inClass, String name, Class converterClass) {
		addConverter(inClass, name, null, converterClass);
	}
		
	public void addConverter(Class inClass, String name, Object qualifier, Class converterClass) {
		HashMap map = (HashMap)converters.get(inClass);
		if (map == null) {
			map = new HashMap();
			converters.put(inClass, map);
		}
		map.put(new ConverterKey(name, qualifier), converterClass);
	}
	
	public void removeConverter(Class inClass, String name) {
		removeConverter(inClass, name, (String)null);
	}
	
	public void removeConverter(Class inClass, String name, String qualifier) {
		HashMap map = (HashMap)converters.get(inClass);
		if (map != null) {
			map.remove(new ConverterKey(name, qualifier));
			// Dropping an emptied inner map means the outer map only holds classes that still have
			// at least one converter.
			if (map.isEmpty())
				converters.remove(inClass);
		}
	}
	
	/**
	 * A dot takes priority over a dash: "a.b-c" splits into "a" and "b-c", "a-b" splits into "a"
	 * and "b", and a key with neither keeps the whole key with a null second part.
	 */
	public static String[] splitKey(String key) {
		String[] result = new String[] {key, null};
		int divIndex = key.indexOf('.');
		if (divIndex == -1) 
			divIndex = key.indexOf('-');
		if (divIndex != -1) {
			result[0] = key.substring(0, divIndex);
			result[1] = key.substring(divIndex + 1, key.length());
		}
		return result;		
	}
	
	public static int controlFlag;
	
	/**
	 * Only a key that both contains "[" and ends in "]" loses its suffix, so "items[2]" becomes
	 * "items" while "items[2" stays as it is.
	 */
	public static String stripIndex(String key) {
		String result = key;
		int startBraceIndex = result.indexOf("[");
		if (startBraceIndex != -1 && result.endsWith("]")) {
			result = result.substring(0, startBraceIndex);
		}
		return result;
	}
	
	/**
	 * Gives -1 when there is no bracket pair or the bracket text is not an integer: "items[x]"
	 * gives -1 because the parse exception is swallowed, while "items[-3]" gives -3.
	 */
	public static int parseIndex(String key) {
		int result = -1;
		int startBraceIndex = key.indexOf("[");
		try {
			if (startBraceIndex != -1 && key.endsWith("]")) 
				result = Integer.parseInt(extractIndex(key));
			
		} catch (Exception e) {} //if error, ignore
		return result;
	}
	
	public static String extractIndex(String key) {
		String result = null;
		int startBraceIndex = key.indexOf("[");
		if (startBraceIndex != -1 && key.endsWith("]")) {
			// Takes the text between the first "[" and the final "]", so "a[1][2]" yields "1][2".
			result = key.substring(startBraceIndex + 1, key.length() - 1);
		}
		return result;
	}
	
	public static Object getMapValue(Object collection, String key) {
		Object result = null;
		// A collection that is not a Map yields null rather than an error.
		if (collection instanceof Map) {
			result = ((Map)collection).get(key);
		}
		
		return result;
	}
	
	public static Object getElement(Object collection, int index) {
		Object result = null;
		// Primitive arrays cannot be cast to Object[], so each element type is boxed separately; a
		// List is read by position, any other type yields null, and an out-of-range index throws
		// from the array or list.
		if (collection.getClass().isArray()) {
			Class componentType = collection.getClass().getComponentType();
			if (!componentType.isPrimitive()) {
				result = ((Object[])collection)[index];
			}
			else
			{
				if (componentType == Byte.TYPE) {
					result = new Byte(((byte[])collection)[index]);
				} else if (componentType == Character.TYPE) {
					result = new Character(((char[])collection)[index]);
				} else if (componentType == Integer.TYPE) {
					result = new Integer(((int[])collection)[index]);
				} else if (componentType == Long.TYPE) {
					result = new Long(((long[])collection)[index]);
				} else if (componentType == Float.TYPE) {
					result = new Float(((float[])collection)[index]);
				} else if (componentType == Double.TYPE) {
					result = new Double(((double[])collection)[index]);
				} else if (componentType == Boolean.TYPE) {
					result = new Boolean(((boolean[])collection)[index]);
				} else if (componentType == Short.TYPE) {
					result = new Short(((short[])collection)[index]);
				}
			}
		} else if (collection instanceof List) {
			result = ((List)collection).get(index);
		}
		
		return result;
	}
}
