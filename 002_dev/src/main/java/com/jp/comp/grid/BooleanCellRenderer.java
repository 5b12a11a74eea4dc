/*
 * Renders a table cell holding a Boolean as a centered check box, taking the table's or the
 * selection's colors, a focus border when focused, colors from a JGrid when it supplies them, and
 * alignment from a TableColumnEx. One instance is reused for every cell, so each call resets every
 * property it touches.
 */
package com.jp.comp.grid;

import dev.gui.table.TableColumnEx;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer,UIResource
{
	private static final Border cellBorder=new EmptyBorder(1,1,1,1);
	private static final String borderKey="Table.focusCellHighlightBorder";
	
	public int getDefaultAlignment()
	{
		return JCheckBox.CENTER;
	}
	
	public BooleanCellRenderer()
	{
		setHorizontalAlignment(CENTER);
		setBorderPainted(true);
	}

	/**
	 Returns a rendered component
	 */
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
	{
		// The colors are set on every call, because the reused component would otherwise keep the
		// previous cell's colors.
		if (isSelected) 
		{
			setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		}
		else 
		{
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		// A null value shows an unchecked box; any non-null value must be a Boolean, or the cast
		// throws.
		setSelected((value!=null && ((Boolean) value).booleanValue()));
		
		if (hasFocus) 
			setBorder(UIManager.getBorder(borderKey));
		else 
			setBorder(cellBorder);
		
		// This runs after the default colors, so a non-null color from the grid overrides them,
		// and a null keeps them.
		if (table instanceof JGrid)
		{
			Color c=((JGrid) table).getCellForeground(value,isSelected,hasFocus,row,column);
			if (c!=null)
				super.setForeground(c);
			c=((JGrid) table).getCellBackground(value,isSelected,hasFocus,row,column);
			if (c!=null)
				super.setBackground(c);
		}
		
		TableColumn tcolumn=table.getColumnModel().getColumn(column);
		if (tcolumn instanceof TableColumnEx)
		{
			// Maps the column's alignment code to a Swing alignment
			int align;
			// For example, code 4 gives RIGHT, while 0 or any code other than 2, 3 and 4 falls
			// back to CENTER.
			switch(((TableColumnEx) tcolumn).getAlign())
			{
				case 2:
					align=LEFT;
					break;
				case 3:
					align=CENTER;
					break;
				case 4:
					align=RIGHT;
					break;
				default:
					align=getDefaultAlignment();
			}
			setHorizontalAlignment(align);
		}
		else
			setHorizontalAlignment(getDefaultAlignment());
		return this;
	}
}
