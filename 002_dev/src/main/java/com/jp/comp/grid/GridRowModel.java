package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The rows that a grid shows, in order: group rows and data rows (tree nodes)
 * and group footers (row entries). Its columns are those of the grid's model.
 */
public class GridRowModel extends AbstractTableModel
{
	protected final JGrid grid;
	protected List rows = new ArrayList();

	public GridRowModel(JGrid grid)
	{
		this.grid = grid;
	}

	public List getRows()
	{
		return rows;
	}

	public void setRows(List rows)
	{
		// The list is taken as given, not copied; the data change makes the table read every row
		// again and drops its selection.
		this.rows = rows;
		fireTableDataChanged();
	}

	/** A tree node (GridTreeNode) or a footer (RowEntry); null past the last row. */
	public Object getRowAt(int row)
	{
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		// No columns before a grid model is set, since the table asks for them while the grid is
		// still being built.
		return grid.getGridModel() == null ? 0 : grid.getGridModel().getColumnCount();
	}

	public String getColumnName(int column)
	{
		return grid.getGridModel().getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return grid.getGridModel().getColumnClass(column);
	}

	/** A data row's value, or the group row itself; a footer has none. */
	public Object getValueAt(int row, int column)
	{
		Object r = getRowAt(row);
		if (!(r instanceof DefaultMutableTreeNode))
			return null;
		GridNode node = (GridNode) ((DefaultMutableTreeNode) r).getUserObject();
		// A group row gives its GridNode for every column, so the group renderer can read the
		// group from the cell value.
		return node.isGroupRow() ? node : grid.getGridModel().getValueAt(node.getModelRow(), column);
	}
}
