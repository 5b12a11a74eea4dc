package com.jp.comp.grid;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The columns that a grid groups its rows by, in grouping order.
 */
public class GroupModel
{
	protected final JGrid grid;
	protected final List groups = new GroupList(this);

	public GroupModel(JGrid grid)
	{
		this.grid = grid;
	}

	/** The group keys; indexOf finds a key by its column's model index too. */
	public List getGroups()
	{
		return groups;
	}

	public boolean isGrouped(int modelIndex)
	{
		// indexOf with an Integer matches a key by its column's model index.
		return groups.indexOf(new Integer(modelIndex)) != -1;
	}

	/** Groups the rows by one more column. */
	public void addGroup(int modelIndex)
	{
		// Grouping by a column already grouped is ignored.
		if (isGrouped(modelIndex))
			return;
		GroupKey key = new GroupKey(modelIndex);
		groups.add(key);
		// Every change to the grouping builds the grid's rows again.
		grid.refresh();
	}

	public void removeGroup(int modelIndex)
	{
		int index = groups.indexOf(new Integer(modelIndex));
		if (index == -1)
			return;
		groups.remove(index);
		grid.refresh();
	}

	/** The group of the selected row: the selected group row's key, else the key of the data row's group, else the top one. */
	public GroupKey getActiveGroup()
	{
		DefaultMutableTreeNode node = grid.getSelectedNode();
		// A node with children is taken as a group row.
		if (node != null && !node.isLeaf())
			return ((GridNode) node.getUserObject()).getGroup();
		// A data row below a group row takes that group's key.
		if (node != null && node.getParent() instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode) node.getParent()).getUserObject() instanceof GridNode)
			return ((GridNode) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).getGroup();
		// null when the grid is not grouped.
		return groups.isEmpty() ? null : (GroupKey) groups.get(0);
	}
}
