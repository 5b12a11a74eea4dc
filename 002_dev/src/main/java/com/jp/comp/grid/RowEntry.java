/*
 * Pairs a row's tree node with its group key. getUserObject casts the node's user object to
 * GridNode without checking its type.
 */
package com.jp.comp.grid;

import javax.swing.tree.DefaultMutableTreeNode;

public class RowEntry {
  protected DefaultMutableTreeNode node;
  protected GroupKey entry;
  
  RowEntry(DefaultMutableTreeNode node, GroupKey entry) {
    this.node = node;
    this.entry = entry;
    }
  public DefaultMutableTreeNode getNode() {
    return this.node;
    }
  protected GridNode getUserObject() {
    return (GridNode) this.node.getUserObject();
    }
  public GroupKey getEntry() {
    return this.entry;
    }
  }
