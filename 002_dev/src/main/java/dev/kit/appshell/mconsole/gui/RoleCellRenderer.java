/*
 * Renders role codes in a list by their display string from User.getRoleStr.
 */
package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.mconsole.User;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Cell renderer for roles
 */
class RoleCellRenderer extends DefaultListCellRenderer {
  final UserEditorPanel owner;

  RoleCellRenderer( UserEditorPanel owner )
  {
    this.owner = owner;
  }

  @Override
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
  {
    // The superclass call applies selection colours, font and focus border first; only the text is
    // replaced, so each value must be an Integer or the cast fails.
    super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
    setText( User.getRoleStr( ((Integer)value) ) );
    return this;
  }
}
