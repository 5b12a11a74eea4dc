/*
 * List cell renderer that shows a filter operator by its name.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterOperator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class FilterOperatorRenderer extends DefaultListCellRenderer
{
	private final FilterOperatorComboBox owner;
	FilterOperatorRenderer(FilterOperatorComboBox owner)
	{
		this.owner=owner;
	}
	
	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		// Any other value keeps the text the default renderer derived from it.
		if (value!=null && value instanceof FilterOperator)
			setText(((FilterOperator) value).getName());
		return this;
	}
}
