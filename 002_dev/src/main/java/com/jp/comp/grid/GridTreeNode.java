/*
 * Tree node for grid rows. When its user object is a GridNode, the constructor links that object
 * back to this node, so the row data can reach its tree node.
 */
package com.jp.comp.grid;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class GridTreeNode extends DefaultMutableTreeNode {
  
  public GridTreeNode() {}
  public GridTreeNode(Object userData, boolean allowsChildren) {
    super(userData, allowsChildren);
    if (userData instanceof GridNode)
      ((GridNode) userData).setTreeNode(this);
    }
  public GridTreeNode(Object userData) {
    super(userData);
    if (userData instanceof GridNode)
      ((GridNode) userData).setTreeNode(this);
    }
  /**
   * Returns null when the user object is not a GridNode.
   */
  public GridNode getRowData() {
    return this.getUserObject() instanceof GridNode ? (GridNode) getUserObject() : null;
    }
  /**
   * Returns the inherited children vector itself rather than a copy; that vector stays null until
   * a first child is added.
   */
  public Vector getChildList() {
    return this.children;
    }
  public String toString() {
    return this.getUserObject().toString();
    }
  }
