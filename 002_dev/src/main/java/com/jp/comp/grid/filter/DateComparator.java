/*
 * Evaluates grid filter operators against cells holding java.util.Date values, parsing filter text
 * with the default-locale SHORT date format. Comparison methods parse through parseDate, print and
 * swallow any failure, and return false when parsing failed or the cell holds no Date; negated
 * operators invert their positive partner. Day and month checks reuse the instance's two Calendar
 * fields, and the relative-period checks build ranges from the current time through CalendarUtil.
 */
package com.jp.comp.grid.filter;

import dev.util.CalendarUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * The DateComparator provides comparator methods that can be used by any data
 * object that has date properties.
 * 
 * 
 */
public class DateComparator extends TypedComparator  {
	/**
	 * Shared by every instance; with the SHORT style a parsed date carries no time of day, so the
	 * resulting Date falls at local midnight.
	 */
	public static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
	
	Calendar fCalendar1  = Calendar.getInstance();
	Calendar fCalendar2  = Calendar.getInstance();
	private static final String parseErrorPrefix;

	static {
		// the parse error prefix is stored XOR-encoded
		char[] chars = "gw)8\030W9<5TBx:)\021\022}).\021\0109".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 50;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 72;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 116;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		parseErrorPrefix = new String(chars).intern();
	}

	public DateComparator() {
		CalendarUtil.clearTime(fCalendar1);
		CalendarUtil.clearTime(fCalendar2);		
	}

	public boolean hasValue(Object value) {
		return value != null && value instanceof Date;
	}

	public boolean hasNoValue(Object value) {
		return value == null;
	}

	public boolean equal(Object value, String filterValue) {
		Date date = null;
		try {
			date = parseDate(filterValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Date.equals compares to the millisecond, so only a cell value at exactly the parsed
		// midnight matches; a Date with any time of day does not.
		return date != null && hasValue(value) && value.equals(date);
	}

	public boolean notEqual(Object value, String filterValue) {
		// Plain negation, so a null cell or unparseable filter text counts as not equal.
		return !equal(value, filterValue);
	}

	public boolean more(Object value, String filterValue) {
		Date date = null;
		try {
			date = parseDate(filterValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date != null && hasValue(value) && ((Date) value).after(date);
	}
	
	public boolean less(Object value, String filterValue) {
		Date date = null;
		try {
			date = parseDate(filterValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date != null && hasValue(value) && ((Date) value).before(date);
	}
	
	public boolean moreOrEquals(Object value, String filterValue) {
		return more(value, filterValue) || equal(value, filterValue);
	}
	
	public boolean lessOrEquals(Object value, String filterValue) {
		return less(value, filterValue) || equal(value, filterValue);
	}
	
	public boolean dayEquals(Object value, String filterValue) {
		Date date = null;
		try {
			date = parseDate(filterValue);
			fCalendar1.setTime(date);
			fCalendar2.setTime((Date) value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the day-of-month field is compared, so 5 March and 5 June are equal here; a null or
		// non-Date cell makes setTime or the cast throw, which is caught and then rejected by
		// hasValue.
		return date != null && hasValue(value) && fCalendar1.get(Calendar.DATE) == fCalendar2.get(Calendar.DATE);
	}
	
	public boolean dayNotEquals(Object value, String filterValue) {
		return !dayEquals(value, filterValue);
	}
	
	public boolean monthEquals(Object value, String filterValue) {
		Date date = null;
		try {
			date = parseDate(filterValue);
			fCalendar1.setTime(date);
			fCalendar2.setTime((Date) value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Compares only the month field, which Calendar numbers from 0, regardless of year.
		return date != null && hasValue(value) && fCalendar1.get(Calendar.MONTH) == fCalendar2.get(Calendar.MONTH);
	}
	
	public boolean monthNotEquals(Object value, String filterValue) {
		return !monthEquals(value, filterValue);
	}

	public boolean inList(Object value, String filterValue) {
		boolean result = false;
		if (hasValue(value)) {
			// Each comma-separated entry goes through equal, which trims it; an unparseable entry
			// prints its error and is skipped rather than ending the search.
			String[] dates = filterValue.split(",");
			for (int i = 0; i < dates.length; i++) {
				if (equal(value,dates[i])) {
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
	public boolean today(Object value) {
		return hasValue(value) && CalendarUtil.isEqual((Date)value, new Date());
	}
	public boolean thisWeek(Object value) {
		Date startDate=new Date();
		Date[] dates = CalendarUtil.getWeekRange(startDate);
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,dates[0],dates[1]);
	}
	public boolean thisMonth(Object value) {
		Date startDate=new Date();
		Date[] dates = CalendarUtil.getMonthRange(startDate);
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,dates[0],dates[1]);
	}
	public boolean thisYear(Object value) {
		Date startDate=new Date();
		Date[] dates = CalendarUtil.getYearRange(startDate);
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,dates[0],dates[1]);
	}
	public boolean lastDays(Object value,String sDays) {
		Calendar startD = Calendar.getInstance();
		// Integer.parseInt is not guarded, so a non-numeric day count throws NumberFormatException
		// to the caller; for "7" the range starts seven days before now and ends now.
		startD.add(Calendar.DATE, -Integer.parseInt(sDays));
		Calendar endDate = Calendar.getInstance();
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,startD.getTime(),endDate.getTime());
	}
	public boolean lastWeek(Object value) {
		Calendar calendar = CalendarUtil.createCalendar(new Date());
		int week = -7;
		calendar.add(Calendar.DATE, week);
		Date startDate=calendar.getTime();
		Date[] dates = CalendarUtil.getWeekRange(startDate);
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,dates[0],dates[1]);
	}

	public boolean lastMonth(Object value) {
		Calendar calendar = CalendarUtil.createCalendar(new Date());
		int month = -1;
		// Calendar.add adjusts the day when the earlier month is shorter: from 31 March the start
		// date becomes the last day of February.
		calendar.add(Calendar.MONTH, month);
		Date startDate=calendar.getTime();
		Date[] dates = CalendarUtil.getMonthRange(startDate);
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,dates[0],dates[1]);
	}

	public boolean lastYear(Object value) {
		Calendar calendar = CalendarUtil.createCalendar(new Date());
		int year = -1;
		calendar.add(Calendar.YEAR, year);
		Date startDate=calendar.getTime();
		Date[] dates = CalendarUtil.getYearRange(startDate);
		return hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,dates[0],dates[1]);
	}

	public boolean between(Object value,String filterValue) {
		Date startDate= null;
		Date endDate = null;
		try {
			// Filter text without a comma leaves dates[1] out of range; the exception is caught,
			// endDate stays null and the method returns false.
			String[] dates = filterValue.split(",");
			startDate=parseDate(dates[0]);
			endDate = parseDate(dates[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return startDate!= null && endDate != null  && hasValue(value) && CalendarUtil.isBetweenIgnoreTime((Date)value,startDate, endDate);
	}
	
	protected Date parseDate(String filterValue) throws Exception {
		try {
			// DateFormat.parse(String) reads from the start of the text and ignores anything after
			// a parseable date; a ParseException is rethrown with the prefix and the original text
			// as its message.
			return DATE_FORMAT.parse(filterValue.trim());
		} catch (ParseException pe) {
			throw new Exception(parseErrorPrefix + filterValue);
		}
	}

}
