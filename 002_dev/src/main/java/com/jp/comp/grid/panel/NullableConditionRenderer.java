/*
 * List cell renderer for a condition combo box that keeps the default label rendering but replaces
 * a condition's text with its description.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.FilterCondition2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a condition of a condition combo box by its description.
 */
class NullableConditionRenderer extends DefaultListCellRenderer
{
	NullableConditionRenderer(NullableConditionComboBox combo, AbstractGridPanel model)
	{
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The superclass sets the colours, the border and a toString text, or an empty text for
		// null; only FilterCondition2 values get new text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof FilterCondition2)
			setText(((FilterCondition2) value).getDescription());
		// The one label is reused for every cell.
		return this;
	}
}
