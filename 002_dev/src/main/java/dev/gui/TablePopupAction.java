/*
 * For a popup on a table, focuses it and selects the row and column under the point. A row or
 * column that is already selected is left as it is, so an existing multi-row selection survives
 * the click. Failures, such as a source that is not a JTable, are printed to stderr.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class TablePopupAction extends PopupAction
{
	@Override
	public void invoke(Component source, JPopupMenu menu, Point pt)
	{
		try
		{
			JTable table = (JTable)source;
			table.requestFocus();
			int row = table.rowAtPoint(pt);
			if (!table.getSelectionModel().isSelectedIndex(row))
			{
				table.getSelectionModel().setSelectionInterval(row, row);
			}
			
			int col = table.columnAtPoint(pt);
			if (!table.getColumnModel().getSelectionModel().isSelectedIndex(col))
			{
				table.getColumnModel().getSelectionModel().setSelectionInterval(col, col);
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace(System.err);
		}
	}
}
