package com.jp.comp.grid.filter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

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
	/** The operator's method per comparator class, null where the class has none. */
	protected final Map fComparatorMethods = new HashMap();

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
			Method m = getComparatorMethod(comparator.getClass());
			if (m == null)
				return false;
			// A missing method, a missing filter value, or any exception from the call, including
			// a non-Boolean result, all give false instead of an error.
			if (!fValueNeeded)
				return ((Boolean) m.invoke(comparator, value)).booleanValue();
			if (filterValue == null)
				return false;
			return ((Boolean) m.invoke(comparator, value, filterValue)).booleanValue();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** The operator's method of a comparator class, looked up once per class: null if the class has none. */
	protected Method getComparatorMethod(Class comparatorClass)
	{
		// One operator serves every grid, so the cache is guarded for callers on different
		// threads.
		synchronized (fComparatorMethods)
		{
			// containsKey rather than get, so a class without the method caches null and is not
			// looked up again.
			if (!fComparatorMethods.containsKey(comparatorClass))
			{
				Method m;
				try
				{
					// Only a public method is found. It takes the cell value and the filter text,
					// or only the cell value for an operator without a value.
					m = fValueNeeded ? comparatorClass.getMethod(fMethod, Object.class, String.class) : comparatorClass.getMethod(fMethod, Object.class);
				}
				catch (Exception e)
				{
					m = null;
				}
				fComparatorMethods.put(comparatorClass, m);
			}
			return (Method) fComparatorMethods.get(comparatorClass);
		}
	}

	public String toString()
	{
		return fName;
	}
}
