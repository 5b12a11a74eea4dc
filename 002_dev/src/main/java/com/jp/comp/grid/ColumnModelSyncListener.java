/*
 * Keeps a JGrid's ColumnSettings list in step with its Swing column model. It registers new
 * columns, swaps entries when the user moves a column, and copies widths after a resize. The
 * grid's fColumnInternalAction flag marks changes the grid makes itself, which must not be
 * recorded again as user changes.
 */
package com.jp.comp.grid;

import dev.gui.table.TableColumnEx;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

class ColumnModelSyncListener implements TableColumnModelListener
{
	private final JGrid grid;

	ColumnModelSyncListener(JGrid grid)
	{
		this.grid=grid;
	}

	/**
	 * A column added by the user that is not yet listed gets new settings, taking its visibility
	 * from a TableColumnEx. A column re-added by the grid itself and already listed is marked
	 * visible again.
	 */
	public void columnAdded(TableColumnModelEvent e)
	{
		TableColumn column=grid.getColumnModel().getColumn(e.getToIndex());
		if (!grid.fColumnInternalAction && grid.fColumns.indexOf(column)==-1)
		{
			ColumnSettings cs=new ColumnSettings(column);
			if (column instanceof TableColumnEx)
				cs.setVisible(((TableColumnEx) column).isVisible());
			grid.fColumns.add(cs);
		}
		else if (grid.fColumnInternalAction && grid.fColumns.indexOf(column)!=-1)
			((ColumnSettings) grid.fColumns.get(grid.fColumns.indexOf(column))).setVisible(true);
	}
    
	public void columnRemoved(TableColumnModelEvent e)
	{
	}
    
	/**
	 * A move between two view positions swaps the two matching settings entries. For example,
	 * moving from 1 to 3 exchanges the entries for those two columns, so fColumns follows the new
	 * order.
	 */
	public void columnMoved(TableColumnModelEvent e)
	{
		if (e.getFromIndex()!=e.getToIndex() && !grid.fColumnInternalAction)
		{
			int from=grid.fColumns.indexOf(grid.getColumnModel().getColumn(e.getFromIndex()));
			int to=grid.fColumns.indexOf(grid.getColumnModel().getColumn(e.getToIndex()));
			ColumnSettings modelFrom=(ColumnSettings) grid.fColumns.get(from);
			ColumnSettings modelTo=(ColumnSettings) grid.fColumns.get(to);
			grid.fColumns.set(from,modelTo);
			grid.fColumns.set(to,modelFrom);
		}
	}
    
	/**
	 * A margin change can change any column's width, so every entry is refreshed from its column.
	 */
	public void columnMarginChanged(ChangeEvent e)
	{
		if (!grid.fColumnInternalAction)
		{
			for (int i=0; i < grid.fColumns.size(); i++)
			{
				ColumnSettings cs=(ColumnSettings) grid.fColumns.get(i);
				cs.setWidth(cs.getColumn().getWidth());
			}
		}
	}
    
	public void columnSelectionChanged(ListSelectionEvent e) { }

}
