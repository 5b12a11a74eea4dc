package dev.kit.appshell.comp.sidebar;

import dev.gui.PopupAction;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class SideBarPopupHandler extends PopupAction {

  /**
   * Forwards the pop-up request to the enclosing shortcuts page.
   *
   * @param component  The invoking component or context.
   * @param popupMenu  The pop-up menu instance.
   * @param p          The invocation point in the component's coordinates.
   */
  @Override
  public void invoke(final Component component, JPopupMenu popupMenu, Point p) {
    Component c = component;
    while ((!(c instanceof ShortcutsSideBarPage)) && (c != null)) {
      c = c.getParent();
    }

    ShortcutsSideBarPage page = (ShortcutsSideBarPage) c;
    if (page == null) {
      return;
    }
    page.showPopupMenu(SwingUtilities.convertPoint(component, p, page));
  }

}
