/*
 * An option whose value is usually a Long or a Double. It matches a Number by equality, or a
 * String parsed with the default-locale number format.
 */
package dev.gui.rule;

import java.text.NumberFormat;

/** A rule option with a numeric value. */
public class NumberOption extends Option
{
	static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();

	public NumberOption(Object value, String label) {
		super(value, label);
	}
	public NumberOption(long value, String label) {
		super(Long.valueOf(value), label);
	}
	public NumberOption(double value, String label) {
		super(Double.valueOf(value), label);
	}

	public boolean matches(Object aValue) {
		boolean result = false;
		if (aValue instanceof Number) {
			result = value.equals(aValue);
			if (!Rule.lenient) return result;
		}
		if (aValue instanceof String) {
			try {
				Number number = NUMBER_FORMAT.parse(((String)aValue));
				// A Double option compares with the parsed number turned into a Double, so the
				// text "5" (parsed as Long 5) still matches an option holding 5.0.
				result = value.equals(value instanceof Double ? Double.valueOf(number.doubleValue()) : number);
			}
			catch (Exception exception) {
			}
		}
		return result;
	}
}
