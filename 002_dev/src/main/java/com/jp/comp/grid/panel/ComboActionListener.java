/*
 * Keeps a column selector's tool tip equal to the header of its selected column each time the
 * combo fires an action.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.ColumnSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tells which column a column selector has chosen in its tool tip.
 */
class ComboActionListener implements ActionListener
{
	private final ColumnSelectorComboBox combo;

	ComboActionListener(ColumnSelectorComboBox combo)
	{
		this.combo = combo;
	}

	public void actionPerformed(ActionEvent e)
	{
		ColumnSettings column = combo.getSelectedColumn();
		// A null tool tip turns the tip off while no column is selected.
		combo.setToolTipText(column == null ? null
				: String.valueOf(ColumnSelectorComboBox.getModel(combo).columnGrid.getColumnByModelIndex(column.getModelIndex()).getHeaderValue()));
	}
}
