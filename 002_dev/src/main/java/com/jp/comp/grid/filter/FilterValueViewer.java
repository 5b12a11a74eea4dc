package com.jp.comp.grid.filter;

/**
 * Turns the value of a filter condition into the value shown for it.
 */
public interface FilterValueViewer
{
	/**
	 * DateValueValidator returns a null or invalid value unchanged.
	 */
	public Object getValue(String value);
}
