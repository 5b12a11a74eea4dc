package com.jp.comp.grid;

/**
 * An interface to provide custom values for the grid.
 */
public interface ValueProvider
{
	public String getName();
	public Object getValue(Object source, JGrid grid, int row, int column);
	public Object getDisplayValue(Object source, JGrid grid, int row, int column);
}
