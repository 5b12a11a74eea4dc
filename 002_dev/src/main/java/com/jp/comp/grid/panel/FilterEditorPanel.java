package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import javax.swing.JPanel;

/**
 * Base of the panels that edit the filter of a grid view.
 */
public abstract class FilterEditorPanel extends JPanel
{
	/**
	 * Static, so one value is shared by every editor panel.
	 */
	public static int mode;

	protected JGrid grid;
	/** The view whose filter the panel edits. */
	protected GridView filterOwner;
	/** Handed on to the condition dialogs. */
	protected Object filterContext;

	/**
	 * All three are replaced together; a later call switches the panel to another view.
	 */
	public void setFilterOwner(JGrid grid, GridView owner, Object context)
	{
		this.grid = grid;
		filterOwner = owner;
		filterContext = context;
	}
}
