/*
 * Evaluates text filter operators case-insensitively against String cell values; each positive
 * test first requires hasValue, so null or blank cells never match and their negations always do.
 */
package com.jp.comp.grid.filter;

import java.util.regex.Pattern;

public class StringComparator extends TypedComparator  {
	public boolean hasValue(Object value) {
		// A non-String cell makes the cast throw ClassCastException; whitespace-only text counts
		// as empty.
		return value != null && ((String) value).trim().length() > 0; 
	}

	public boolean hasNoValue(Object value) {
		return !hasValue(value);
	}
	
	public boolean equal(Object value, String filterValue) {
		return hasValue(value) && ((String) value).trim().equalsIgnoreCase(filterValue.trim());
	}

	public boolean notEqual(Object value, String filterValue) {
		return !equal(value, filterValue);
	}

	public boolean startsWith(Object value, String filterValue) {
		return hasValue(value) && ((String) value).trim().toLowerCase().startsWith(filterValue.trim().toLowerCase());
	}
	
	public boolean endsWith(Object value, String filterValue) {
		return hasValue(value) && ((String) value).trim().toLowerCase().endsWith(filterValue.trim().toLowerCase());
	}

	public boolean likes(Object value, String filterValue) {
		boolean result = false;
		if (hasValue(value)) {
			try {
				// The filter text is a regular expression matched anywhere in the value; an
				// invalid pattern is caught and yields false, so notLikes then returns true.
				result = Pattern.compile(filterValue.toLowerCase(), 0).
					matcher(((String)value).toLowerCase()).find();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public boolean notLikes(Object value, String filterValue) {
		return !likes(value, filterValue);
	}

	public boolean inList(Object value, String filterValue) {
		boolean result = false;
		if (hasValue(value)) {
			// equal trims each entry, so "a, b" matches a cell holding "b".
			String[] values = filterValue.split(",");
			for (int i = 0; i < values.length; i++) {
				if (equal(value,values[i])) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public boolean notInList(Object value, String filterValue) {
		return !inList(value, filterValue);
	}
}
