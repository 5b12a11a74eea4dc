package com.jp.comp.grid.filter;

import java.lang.reflect.Method;

/**
 * An operator of a filter condition: its name, the comparator method that it calls
 * and the validator of its value (none for an operator that takes no value).
 */
public class FilterOperator
{
	protected String fName;
	protected String fMethod;
	protected FilterValueValidator fValidator;
	protected boolean fValueNeeded;

	public FilterOperator(String name, String method, boolean valueNeeded, FilterValueValidator validator)
	{
		fName = name;
		fMethod = method;
		fValueNeeded = valueNeeded;
		fValidator = validator;
	}

	public String getName()
	{
		return fName;
	}

	/** The comparator method, which also names the operator in saved filters. */
	public String getMethod()
	{
		return fMethod;
	}

	public boolean isValueNeeded()
	{
		return fValueNeeded;
	}

	public FilterValueValidator getValidator()
	{
		return fValidator;
	}

	/** Calls the operator's method of the comparator on a cell value. */
	public boolean matches(TypedComparator comparator, Object value, String filterValue)
	{
		try
		{
			if (!fValueNeeded)
				return ((Boolean) comparator.getClass().getMethod(fMethod, Object.class).invoke(comparator, value)).booleanValue();
			if (filterValue == null)
				return false;
			Method m = comparator.getClass().getMethod(fMethod, Object.class, String.class);
			return ((Boolean) m.invoke(comparator, value, filterValue)).booleanValue();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public String toString()
	{
		return fName;
	}
}
