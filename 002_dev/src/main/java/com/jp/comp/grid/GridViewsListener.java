/*
 * Keeps the owning GridViewPane in step with its views. Each added view receives the pane's
 * apply-filter setting and joins the toolbar selector if it is selectable, and each removed view
 * is taken out of that selector.
 */
package com.jp.comp.grid;

import dev.util.collections.ContainerAdapter;

class GridViewsListener extends ContainerAdapter {
  private final GridViewPane owner;
  static final long serialVersionUID = -1194295899798841145L;
  
  GridViewsListener(GridViewPane owner) {
    this.owner = owner;
    }
  public void elementAdded(Object event, Object constraints) {
    GridView child = (GridView) event;
    child.setApplyFilter(this.owner.fApplyFilter);
    if (child.isSelectable()) this.owner.fGridViewToolbarSelectorAction.addItem(child);
    }
  public void elementRemoved(Object event, Object constraints) {
    GridView child = (GridView) event;
    // Removal is called for every view, including views that were never added because they are not
    // selectable.
    this.owner.fGridViewToolbarSelectorAction.removeItem(child);
    }
  }
