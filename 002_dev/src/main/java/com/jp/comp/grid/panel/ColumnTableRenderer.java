/*
 * Renders column selector entries that are ColumnSettings as the header of the matching column in
 * the holder's columnGrid. Other values keep DefaultListCellRenderer's text.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a column of a column selector by its header.
 */
class ColumnTableRenderer extends DefaultListCellRenderer
{
	private final TableColumnModelHolder model;

	ColumnTableRenderer(ColumnSelectorComboBox combo, TableColumnModelHolder model)
	{
		this.model = model;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The superclass call applies selection colors and a default text first, and only the text
		// is then replaced.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ColumnSettings)
			setText(String.valueOf(model.columnGrid.getColumnByModelIndex(((ColumnSettings) value).getModelIndex()).getHeaderValue()));
		return this;
	}
}
