/*
 * Evaluates numeric grid filter operators against cells holding Number values, parsing filter text
 * with the default-locale NumberFormat. Comparisons convert both sides to double, use NaN to mark
 * filter text that failed to parse and return false in that case; negated operators invert their
 * positive partner.
 */
package com.jp.comp.grid.filter;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * The NumberComparator provides comparator methods that can be used by any data
 * object that has numeric properties.
 * 
 */
public class NumberComparator extends TypedComparator  {
	public static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();
	private static final String parseErrorPrefix;

	static {
		// the parse error prefix is stored XOR-encoded
		char[] chars = "Km\000A\025{#\025LYnb\023P\034>m\024N\033{q[\003".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 30;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 97;
				break;
			case 3:
				key = 35;
				break;
			default:
				key = 121;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		parseErrorPrefix = new String(chars).intern();
	}

	public boolean hasValue(Object value) {
		return value != null && value instanceof Number;
	}

	public boolean hasNoValue(Object value) {
		return value == null;
	}

	public boolean equal(Object value, String filterValue) {
		// NaN stays in d when parseNumber throws, and the isNaN test then makes the result false
		// instead of comparing.
		double d = Double.NaN;
		try {
			d = parseNumber(filterValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both sides are compared as doubles, so an Integer 3 equals the filter text "3.0".
		return !Double.isNaN(d) && hasValue(value) && ((Number) value).doubleValue() == d;
	}

	public boolean notEqual(Object value, String filterValue) {
		return !equal(value, filterValue);
	}

	public boolean more(Object value, String filterValue) {
		double d = Double.NaN;
		try {
			d = parseNumber(filterValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return !Double.isNaN(d) && hasValue(value) && ((Number) value).doubleValue() > d;
	}
	
	public boolean less(Object value, String filterValue) {
		double d = Double.NaN;
		try {
			d = parseNumber(filterValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return !Double.isNaN(d) && hasValue(value) && ((Number) value).doubleValue() < d;
	}
	
	public boolean moreOrEquals(Object value, String filterValue) {
		return more(value, filterValue) || equal(value, filterValue);
	}
	
	public boolean lessOrEquals(Object value, String filterValue) {
		return less(value, filterValue) || equal(value, filterValue);
	}

	public boolean isPositive(Object value) {
		// Zero counts as positive here, not negative.
		return hasValue(value) && ((Number) value).doubleValue() >= 0;
	}

	public boolean isNegative(Object value) {
		return hasValue(value) && ((Number) value).doubleValue() < 0;
	}

	public boolean inList(Object value, String filterValue) {
		boolean result = false;
		if (hasValue(value)) {
			// Entries are separated at every comma, so a number written with a comma as grouping
			// or decimal separator is broken into separate entries.
			String[] numbers = filterValue.split(",");
			for (int i = 0; i < numbers.length; i++) {
				if (equal(value,numbers[i])) {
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

	protected double parseNumber(String s) throws Exception {
		try {
			// NumberFormat.parse(String) reads the longest numeric prefix, so "12abc" parses as
			// 12; a ParseException becomes an Exception carrying the prefix and the text.
			return NUMBER_FORMAT.parse(s.trim()).doubleValue();
		} catch (ParseException pe) {
			throw new Exception(parseErrorPrefix + s);
		}
	}
}
