/*
 * Table cell renderer for JGrid that gives unselected cells the grid's border and background. It
 * then lets the column's CellDecorator adjust this same component. The decorator is looked up by
 * the column's model index and receives the row's node and entry.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class StyledTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Grid line border plus padding of 1 pixel at top, bottom and right and 2 pixels at left; one
	 * instance is shared by all renderers.
	 */
	public final static Border cellBorder = new CompoundBorder(GridBorders.lineBorder, new EmptyBorder(1, 2, 1, 1));

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Selected cells keep the selection colours set by the superclass call.
		if (!isSelected)
		{
			setBorder(cellBorder);
			setBackground(((JGrid) table).getCellBackground());
		}
	
		// The table must be a JGrid and the row a RowEntry; any other type throws
		// ClassCastException.
		RowEntry r = (RowEntry) ((JGrid) table).getRowModel().getRowAt(row);
		int index = table.getColumnModel().getColumn(column).getModelIndex();
		CellDecorator d = ((JGrid) table).getCellDecorator(index);
		if (d != null)
			d.render(this, r.getNode(), r.getEntry(), (JGrid) table, value, isSelected, hasFocus, row, column);
		
		return this;
	}
}
