/*
 * Maps grid columns to filter data types, lists the operators each type offers and creates the
 * comparator that evaluates them. A column's type comes from a per-column setting stored by
 * setDataType, or else from the column's value class. getOperators and getOperator then give that
 * type's operators, and getComparator gives the object whose methods those operators call by name.
 * The operator lists are built once in the constructor, while comparators are created on first
 * request and kept per type for the life of this object.
 */
package com.jp.comp.grid.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter data types of a grid's columns, the operators of each type and
 * the comparators that evaluate them.
 */
public class GridFilterSupport
{
	/**
	 * Each type names the comparator class that getComparator instantiates for it.
	 */
	public static final FilterDataType STRING = new FilterDataType("String", StringComparator.class);
	public static final FilterDataType NUMBER = new FilterDataType("Number", NumberComparator.class);
	public static final FilterDataType DATE = new FilterDataType("Date", DateComparator.class);

	/**
	 * Column index, boxed as Integer, to the FilterDataType that setDataType stored for it.
	 */
	protected Map fColumnTypes = new HashMap();
	/**
	 * Data type to its operator list, filled only by the constructor.
	 */
	protected Map fOperators = new HashMap();
	/**
	 * Data type to the comparator created for it, filled lazily by getComparator.
	 */
	protected Map fComparators = new HashMap();

	public GridFilterSupport()
	{
		// Neither validator class has fields, so one instance of each serves several operators.
		NumberValueValidator number = new NumberValueValidator();
		DateValueValidator date = new DateValueValidator();
		// Arrays.asList gives fixed-size lists, so operators cannot be added or removed through
		// them. Each operator's second argument is the comparator method it calls, and these names
		// are unique within each type, which getOperator relies on.
		fOperators.put(STRING, Arrays.asList(new FilterOperator[] {
			new FilterOperator("equals", "equal", true, null),
			new FilterOperator("does not equal", "notEqual", true, null),
			new FilterOperator("starts with", "startsWith", true, null),
			new FilterOperator("ends with", "endsWith", true, null),
			new FilterOperator("contains", "likes", true, null),
			new FilterOperator("does not contain", "notLikes", true, null),
			new FilterOperator("is in list", "inList", true, null),
			new FilterOperator("is not in list", "notInList", true, null),
			new FilterOperator("is empty", "hasNoValue", false, null),
			new FilterOperator("is not empty", "hasValue", false, null) }));
		fOperators.put(NUMBER, Arrays.asList(new FilterOperator[] {
			new FilterOperator("=", "equal", true, number),
			new FilterOperator("<>", "notEqual", true, number),
			new FilterOperator(">", "more", true, number),
			new FilterOperator("<", "less", true, number),
			new FilterOperator(">=", "moreOrEquals", true, number),
			new FilterOperator("<=", "lessOrEquals", true, number),
			new FilterOperator("is in list", "inList", true, new InListNumberValueValidator()),
			new FilterOperator("is not in list", "notInList", true, new InListNumberValueValidator()),
			new FilterOperator("is positive", "isPositive", false, null),
			new FilterOperator("is negative", "isNegative", false, null),
			new FilterOperator("is empty", "hasNoValue", false, null),
			new FilterOperator("is not empty", "hasValue", false, null) }));
		// "in the last days" is a date operator whose value is a count of days, so it is checked
		// with the number validator, not the date one.
		fOperators.put(DATE, Arrays.asList(new FilterOperator[] {
			new FilterOperator("on", "equal", true, date),
			new FilterOperator("not on", "notEqual", true, date),
			new FilterOperator("after", "more", true, date),
			new FilterOperator("before", "less", true, date),
			new FilterOperator("on or after", "moreOrEquals", true, date),
			new FilterOperator("on or before", "lessOrEquals", true, date),
			new FilterOperator("between", "between", true, new BetweenDateValueValidator()),
			new FilterOperator("is in list", "inList", true, new InListDateValueValidator()),
			new FilterOperator("today", "today", false, null),
			new FilterOperator("this week", "thisWeek", false, null),
			new FilterOperator("this month", "thisMonth", false, null),
			new FilterOperator("this year", "thisYear", false, null),
			new FilterOperator("in the last days", "lastDays", true, number),
			new FilterOperator("last week", "lastWeek", false, null),
			new FilterOperator("last month", "lastMonth", false, null),
			new FilterOperator("last year", "lastYear", false, null),
			new FilterOperator("is empty", "hasNoValue", false, null),
			new FilterOperator("is not empty", "hasValue", false, null) }));
	}

	/** The data type set for a column, or null if the column's class decides it. */
	public FilterDataType getDataTypeByColumnType(int column)
	{
		// Also returns null when setDataType stored null, so callers fall back to the class-based
		// overload.
		return (FilterDataType) fColumnTypes.get(new Integer(column));
	}

	public void setDataType(int column, FilterDataType type)
	{
		fColumnTypes.put(new Integer(column), type);
	}

	/** The data type of the values of a column class. */
	public FilterDataType getDataTypeByColumnType(Class columnClass)
	{
		// Subclasses count, so Integer gives NUMBER and java.sql.Timestamp, a Date subclass, gives
		// DATE. A null class or any other class, such as String or Boolean, falls through to
		// STRING.
		if (columnClass != null && Number.class.isAssignableFrom(columnClass))
			return NUMBER;
		if (columnClass != null && Date.class.isAssignableFrom(columnClass))
			return DATE;
		return STRING;
	}

	public List getOperators(FilterDataType type)
	{
		List operators = (List) fOperators.get(type);
		// An unknown type gets a fresh empty list, so callers can loop over the result without a
		// null check.
		return operators != null ? operators : new ArrayList();
	}

	/** The operator of a type that calls a comparator method, or null. */
	public FilterOperator getOperator(FilterDataType type, String method)
	{
		// Linear search by comparator method name. For example, getOperator(NUMBER, "more")
		// returns the ">" operator, and a null or unknown method returns null.
		List operators = getOperators(type);
		for (int i = 0; i < operators.size(); i++)
			if (((FilterOperator) operators.get(i)).getMethod().equals(method))
				return (FilterOperator) operators.get(i);
		return null;
	}

	public TypedComparator getComparator(FilterDataType type)
	{
		TypedComparator comparator = (TypedComparator) fComparators.get(type);
		// The comparator is created reflectively on first use, so its class needs a public
		// no-argument constructor. A failed creation is not cached and is tried again on the next
		// call.
		if (comparator == null)
		{
			try
			{
				comparator = (TypedComparator) type.getComparator().newInstance();
			}
			catch (Exception e)
			{
				// The cause is kept only as its text in the message.
				throw new IllegalStateException(e.toString());
			}
			fComparators.put(type, comparator);
		}
		return comparator;
	}

	/** The viewer that shows the values of an operator of a column, or null to show them as they are. */
	public FilterValueViewer getFilterValueViewer(FilterDataType type, FilterOperator operator, int column)
	{
		// The result depends only on the operator's validator. The date "on" operator's
		// DateValueValidator is also a viewer, so it is returned. NumberValueValidator is not a
		// viewer, and operators without a validator also give null.
		return operator != null && operator.getValidator() instanceof FilterValueViewer ? (FilterValueViewer) operator.getValidator() : null;
	}
}
