/*
 * Renders a cell with the DefaultTableCellRenderer label, then lets a JGrid override the label's
 * colors.
 */
package com.jp.comp.grid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the grid's cell renderers: a label that takes the grid's cell colors.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Sets the text and default selection colors first, so a null color from the grid leaves
		// those defaults in place.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (table instanceof JGrid)
		{
			Color c = ((JGrid) table).getCellForeground(value, isSelected, hasFocus, row, column);
			if (c != null)
				setForeground(c);
			c = ((JGrid) table).getCellBackground(value, isSelected, hasFocus, row, column);
			if (c != null)
				setBackground(c);
		}
		// The same label is returned for every cell, so its state holds only until the next call.
		return this;
	}
}
