/*
 * Renders list and combo entries that are ColumnSettings as the header value of the grid column
 * with the same model index. Other values keep DefaultListCellRenderer's text.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Shows a column of a column combo box or list by its header.
 */
class ColumnRenderer extends DefaultListCellRenderer
{
	private final AbstractGridPanel model;

	ColumnRenderer(JComponent owner, AbstractGridPanel model)
	{
		this.model = model;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The superclass call sets colors, font and a default text first, and only the text is
		// then replaced.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ColumnSettings)
			setText(String.valueOf(model.grid.getColumnByModelIndex(((ColumnSettings) value).getModelIndex()).getHeaderValue()));
		return this;
	}
}
