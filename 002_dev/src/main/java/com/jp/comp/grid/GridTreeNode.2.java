/*
 * Tree node that links itself to a GridNode user object. Both constructors that take a user object
 * call setTreeNode on it, and getRowData returns it, or null for any other user object.
 */
package com.jp.comp.grid;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class GridTreeNode extends DefaultMutableTreeNode
{
	public GridTreeNode()
	{
		super();
	}
	
	public GridTreeNode(Object userObj, boolean allowsChildren)
	{
		super(userObj, allowsChildren);
		if (userObj instanceof GridNode)
			((GridNode) userObj).setTreeNode(this);
	}

	public GridTreeNode(Object userObj)
	{
		super(userObj);
		if (userObj instanceof GridNode)
			((GridNode) userObj).setTreeNode(this);
	}
	
	public GridNode getRowData()
	{
		return (getUserObject() instanceof GridNode ? (GridNode) getUserObject() : null);
	}
	
	/**
	 * Returns the inherited children vector itself, not a copy; it stays null until a child is
	 * added.
	 */
	public Vector getChildList()
	{
		return children;
	}
	
  /**
   * Throws NullPointerException when the user object is null, as it is after the no-argument
   * constructor.
   */
  public String toString()
  {
  	return getUserObject().toString();
  }
}
