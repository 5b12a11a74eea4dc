/*
 * Empty border with 5 pixels on the left and right and none on the top or bottom. When JCDialog
 * reports an inset content pane, each of the three getBorderInsets variants raises the top inset
 * to 10.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class TopPaddedBorder extends EmptyBorder {
  static final int TOP_PADDING = 16;
  static final int SIDE_PADDING = 6;
  final ActionDialog owner;
  
  public TopPaddedBorder(ActionDialog owner) {
    super(0, 5, 0, 5);
    this.owner = owner;
  }
  
  public Insets getBorderInsets(Component c) {
    Insets insets = super.getBorderInsets(c);
    if (JCDialog.isInsetContentPane())
    {
      insets.top = 10;
    }
    return insets;
  }
  
  public Insets getBorderInsets(Component c, Insets insets) {
    // EmptyBorder fills the passed Insets and returns it, so the top override lands in the
    // caller's object.
    insets = super.getBorderInsets(c, insets);
    if (JCDialog.isInsetContentPane())
    {
      insets.top = 10;
    }
    
    return insets;
  }
  
  public Insets getBorderInsets() {
    Insets insets = super.getBorderInsets();
    if (JCDialog.isInsetContentPane())
    {
      insets.top = 10;
    }
    return insets;
  }
}
