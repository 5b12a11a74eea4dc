package com.jp.comp.grid.panel;

import com.jp.comp.grid.JGrid;

import java.util.List;

/**
 * The columns (ColumnSettings) that a column selector offers, and their grid.
 */
public class TableColumnModelHolder
{
	protected List columns;
	protected JGrid columnGrid;

	/**
	 * Both are kept as passed; the list is not copied here.
	 */
	public TableColumnModelHolder(JGrid columnGrid, List columns)
	{
		this.columnGrid = columnGrid;
		this.columns = columns;
	}
}
