package com.jp.comp.grid.filter;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Mandatory: a value
 *
 * Usage: Enter a date in the short date format; a valid value is shown in the medium format
 */
public class DateValueValidator implements FilterValueValidator, FilterValueViewer
{
	protected Date parse(String value)
	{
		String text = value.trim();
		// The shared format is cloned so that setting it strict does not change DATE_FORMAT for
		// its other users.
		DateFormat format = (DateFormat) DateComparator.DATE_FORMAT.clone();
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		// The whole trimmed text must be used, so a date followed by extra characters gives null.
		return position.getIndex() == text.length() ? date : null;
	}

	public boolean isValid(String value, FilterOperator operator, int direction)
	{
		return value != null && parse(value) != null;
	}

	public String getValidFormattedValue(String value, FilterOperator operator, int direction)
	{
		return DateComparator.DATE_FORMAT.format(parse(value));
	}

	public String getSampleValidValue(FilterOperator operator, int direction)
	{
		return DateComparator.DATE_FORMAT.format(new Date());
	}

	/** Shows the dates of a valid value in the medium format. */
	public Object getValue(String value)
	{
		// A single invalid date is returned as typed, while a comma-separated list is shown part
		// by part, with unparsable parts kept as typed.
		if (value == null || !isValid(value, null, -1) && value.indexOf(',') == -1)
			return value;
		StringBuffer result = new StringBuffer();
		String[] dates = value.split(",");
		for (int i = 0; i < dates.length; i++)
		{
			Date date = parse(dates[i]);
			result.append(i > 0 ? ", " : "").append(date != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) : dates[i]);
		}
		return result.toString();
	}
}
