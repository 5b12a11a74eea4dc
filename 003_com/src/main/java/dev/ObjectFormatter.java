/*
 * Formats an object by running one MessageFormat pass per property, with the property name as
 * argument 0 and its value, read through a PropertyAccessor, as argument 1. The accessor comes
 * from the shared AccessorRegistry for the given type and optional descriptor. The pattern starts
 * from a built-in constant and can be replaced with setPattern.
 */
package dev;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

public class ObjectFormatter {
	protected MessageFormat messageFormat;
	private static final String PATTERN;

	public void setPattern(String pattern) {
		messageFormat.applyPattern(pattern);
	}
	
	public String getPattern() {
		return messageFormat.toPattern();
	}
	
	protected PropertyAccessor accessor;
	
	public ObjectFormatter(Class type) {
		this(type, null);
	}
	
	public ObjectFormatter(Class type, Object descriptor) {
		this.messageFormat = new MessageFormat(ObjectFormatter.PATTERN);
		this.accessor = AccessorRegistry.getInstance().createAccessor(type, descriptor);
	}
	
	public String format(Object object) {
		return formatWith(object, null);
	}

	public String formatWith(Object object, HashSet propertyNames) {
		StringBuffer out = new StringBuffer();
		formatInto(object, out, propertyNames);
		return out.toString();
	}
	
	public void formatInto(Object object, StringBuffer out, HashSet propertyNames) {
		Object[] args = new Object[2];
		// A null set means every property the accessor reports; otherwise only the named
		// properties are formatted, in the HashSet's iteration order, which is not fixed.
		Iterator it = (propertyNames == null ? accessor.getPropertyNames() : propertyNames).iterator();
		while (it.hasNext()) {
			String propertyName = (String)it.next();
			args[0] = propertyName;
			args[1] = accessor.getValue(object, propertyName);
			// Each pass appends to out, so entries are separated only by whatever the pattern
			// itself writes.
			messageFormat.format(args, out, null);
		}
	}

	// pattern decoded with a repeating XOR key
	static {
		// Runs at class load, so PATTERN is set before any constructor builds the MessageFormat
		// from it.
		char[] chars = "M\030@~K\007U\006c".toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 54;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 48;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
		}
		PATTERN = new String(chars).intern();
	}
}
