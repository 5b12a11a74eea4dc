/*
 * Callbacks a PopupController makes to its listeners when its search popup opens, searches and
 * closes.
 */
package dev.gui;

import java.awt.Point;
import java.util.EventListener;

public interface SearchListener extends EventListener {
  void onOpen(PopupController controller, Point location);
  
  void onSearch(PopupController controller);
  
  void onClose(PopupController controller);
}
