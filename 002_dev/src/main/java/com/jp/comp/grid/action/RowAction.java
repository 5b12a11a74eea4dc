package com.jp.comp.grid.action;

import com.jp.comp.grid.GroupKey;
import com.jp.comp.grid.JGrid;

import dev.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

/**
 * The action of a group footer: stops grouping the rows by the footer's column.
 */
public class RowAction extends BasicAction
{
	protected final JGrid grid;
	protected final GroupKey key;

	public RowAction(JGrid grid, GroupKey key)
	{
		this.grid = grid;
		this.key = key;
		// Without a key the label names no column and the action stays disabled, so
		// actionPerformed is not reached with a null key.
		setLabel(key == null ? "Ungroup" : "Ungroup " + grid.getColumnByModelIndex(key.getModelIndex()).getHeaderValue());
		setEnabled(key != null);
	}

	public void actionPerformed(ActionEvent e)
	{
		grid.getGroupModel().removeGroup(key.getModelIndex());
	}
}
