package com.jp.comp.grid;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The user object of a node of the grid's row tree: a group row, or a data row
 * that stands for one row of the grid's model.
 */
public interface GridNode
{
	/** Depth below the root: 0 for the top groups, or for the data rows of an ungrouped grid. */
	public int getLevel();

	/**
	 * True for a group row; a data row stands for one model row.
	 */
	public boolean isGroupRow();

	/**
	 * Links the row to the tree node that holds it as its user object.
	 */
	public void setTreeNode(DefaultMutableTreeNode node);

	/** The key of the group: the group's own key for a group row. */
	public GroupKey getGroup();

	/** The model index of the column that the group row groups by, -1 for a data row. */
	public int getGroupColumn();

	/** The value that a group row groups by. */
	public Object getValue();

	/** The row of the grid's model, -1 for a group row. */
	public int getModelRow();
}
