/*
 * List cell renderer for a node combo box that keeps the default label rendering but replaces a
 * filter node's text with its label.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridFilterNode;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a filter node of a node combo box by its label.
 */
class NullableNodeRenderer extends DefaultListCellRenderer
{
	NullableNodeRenderer(NullableNodeComboBox combo, AbstractGridPanel model)
	{
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The superclass sets the colours, the border and a toString text, or an empty text for
		// null; only GridFilterNode values get new text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof GridFilterNode)
			setText(((GridFilterNode) value).getLabel());
		// The same label serves every cell.
		return this;
	}
}
