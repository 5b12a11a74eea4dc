/*
 * Checks that a filter value is a single number in NumberComparator's format, formats it back, and
 * offers 100 as the sample.
 */
package com.jp.comp.grid.filter;

import java.text.ParsePosition;

/**
 * Mandatory: a value
 *
 * Usage: Enter a number
 */
public class NumberValueValidator implements FilterValueValidator
{
	protected Number parse(String value)
	{
		String text = value.trim();
		ParsePosition position = new ParsePosition(0);
		Number number = NumberComparator.NUMBER_FORMAT.parse(text, position);
		// The whole trimmed text must be consumed: "12abc" stops at index 2 of 5 and yields null,
		// and an empty text is rejected.
		return text.length() > 0 && position.getIndex() == text.length() ? number : null;
	}

	public boolean isValid(String value, FilterOperator operator, int direction)
	{
		return value != null && parse(value) != null;
	}

	public String getValidFormattedValue(String value, FilterOperator operator, int direction)
	{
		// Meant for values that isValid accepted.
		return NumberComparator.NUMBER_FORMAT.format(parse(value));
	}

	public String getSampleValidValue(FilterOperator operator, int direction)
	{
		return NumberComparator.NUMBER_FORMAT.format(100);
	}
}
