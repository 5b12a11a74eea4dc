package com.jp.comp.grid;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A row of the grid's row tree: a group of rows with the same value in a column, or a data row.
 */
public class GridRow implements GridNode
{
	protected int level;
	protected GroupKey group;
	protected Object value;
	/**
	 * -1 marks a group row; isGroupRow tests only this, so a data row needs a model row of 0 or
	 * more.
	 */
	protected int modelRow = -1;
	protected DefaultMutableTreeNode treeNode;
	/**
	 * Group rows start expanded; the grid sets the flag from its collapsed paths when it builds
	 * them.
	 */
	protected boolean expanded = true;
	/** The values of the groups from the top down to a group row: its key among collapsed groups. */
	protected List path;

	/** A group row. */
	public GridRow(int level, GroupKey group, Object value, List path)
	{
		this.level = level;
		this.group = group;
		this.value = value;
		this.path = path;
	}

	/** A data row. */
	public GridRow(int level, int modelRow)
	{
		this.level = level;
		this.modelRow = modelRow;
	}

	public int getLevel() { return level; }

	public boolean isGroupRow() { return modelRow == -1; }

	public void setTreeNode(DefaultMutableTreeNode node) { treeNode = node; }

	public DefaultMutableTreeNode getTreeNode() { return treeNode; }

	public GroupKey getGroup() { return group; }

	/**
	 * -1 for a data row, and for a group row that has no key.
	 */
	public int getGroupColumn() { return group != null && isGroupRow() ? group.getModelIndex() : -1; }

	public Object getValue() { return value; }

	public int getModelRow() { return modelRow; }

	public boolean isExpanded() { return expanded; }

	public String toString() { return String.valueOf(value); }
}
