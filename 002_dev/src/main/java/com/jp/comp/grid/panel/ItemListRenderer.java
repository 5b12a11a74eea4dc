package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a column of a column list by its header.
 */
class ItemListRenderer extends DefaultListCellRenderer
{
	private final MultiSelectList owner;
	private final AbstractGridPanel model;

	ItemListRenderer(MultiSelectList owner, AbstractGridPanel model)
	{
		this.owner = owner;
		this.model = model;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ColumnSettings)
			setText(String.valueOf(model.grid.getColumnByModelIndex(((ColumnSettings) value).getModelIndex2()).getHeaderValue()));
		return this;
	}
}
