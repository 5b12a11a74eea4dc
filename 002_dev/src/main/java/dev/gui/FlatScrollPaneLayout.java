/*
 * Runs the normal scroll pane layout and then pins the owner's scroll-up button to the top-right
 * corner and its scroll-down button to the bottom-right corner, each inset by GAP.
 */
package dev.gui;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.ScrollPaneLayout;

class FlatScrollPaneLayout extends ScrollPaneLayout {
  public static final int GAP = 2;
  
  final FlatScrollPane owner;
  
  FlatScrollPaneLayout(FlatScrollPane owner) {
    super();
    this.owner = owner;
  }
  
  public void layoutContainer(Container parent) {
    super.layoutContainer(parent);
    int w = parent.getWidth();
    int h = parent.getHeight();
    Dimension dim = this.owner.btnScrollUp.getPreferredSize();
    this.owner.btnScrollUp.setBounds(w - dim.width - 2, 2, dim.width, dim.height);
    dim = this.owner.btnScrollDown.getPreferredSize();
    this.owner.btnScrollDown.setBounds(w - dim.width - 2, h - dim.height - 2, dim.width, dim.height);
    this.owner.updateButtonVisibility();
  }
}
