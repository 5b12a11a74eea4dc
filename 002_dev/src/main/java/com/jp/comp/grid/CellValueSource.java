/*
 * Supplies the value a grid row shows for one column.
 */
package com.jp.comp.grid;

public interface CellValueSource
{
	public Object getValue(GridNode row);
}
