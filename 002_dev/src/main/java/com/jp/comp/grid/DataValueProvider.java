package com.jp.comp.grid;

/**
 * Turns a value of the grid's model into the value that the grid shows for it.
 */
public interface DataValueProvider
{
	/**
	 * row and column say which cell shows the value; the result is what the grid displays.
	 */
	public Object provideValue(Object value, JGrid grid, int row, int column);
}
