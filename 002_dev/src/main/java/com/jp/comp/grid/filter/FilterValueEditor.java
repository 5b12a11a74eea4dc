package com.jp.comp.grid.filter;

/**
 * The component that edits the value of a filter condition.
 */
public interface FilterValueEditor
{
	/**
	 * The editor's current value; setIdentity replaces it.
	 */
	public Object getIdentity();

	public void setIdentity(Object value);
}
