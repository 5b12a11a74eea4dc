/*
 * Shows a column settings item by the header text of the grid column with the same model index.
 */
package com.jp.comp.grid;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ColumnNameRenderer extends DefaultListCellRenderer
{
	private final ColumnComboBox owner;
	
	ColumnNameRenderer(ColumnComboBox owner)
	{
		this.owner=owner;
	}
	
	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		if (value instanceof ColumnSettings)
		{
			ColumnSettings settings=(ColumnSettings) value;
			// Needs the owner's grid to be set and to have a column for this model index with a
			// non-null header value, or this throws.
			setText(owner.grid.getColumnByModelIndex(settings.getModelIndex()).getHeaderValue().toString());
		}
		return this;
	}
}
