/*
 * Base Swing panel that holds a grid, the current grid view and an item list, and leaves refresh,
 * save, reset and change detection to subclasses; other classes in this package read the protected
 * fields directly.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridView;
import com.jp.comp.grid.JGrid;

import java.util.List;

import javax.swing.JPanel;

public abstract class AbstractGridPanel extends JPanel{
	protected JGrid grid;
	protected GridView current;
	protected List items;


	public void setItems(List pItems)
	{
		items=pItems;
	}

	public void setGrid(JGrid pGrid){
		grid=pGrid;
	}

	public void setCurrent(GridView pView){
		current=pView;
	}

	public abstract void refresh();
	public abstract void save();
	public abstract void reset();
	/**
	 * Shared static switch read by this package's combo boxes, lists and click handler to choose
	 * between returning early and going on.
	 */
	public abstract boolean hasChanges();  public static int  flag=0;
}
