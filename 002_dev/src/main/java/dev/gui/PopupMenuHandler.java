/*
 * Shows a popup menu for a component on mouse popup triggers and, optionally, on keystrokes, and
 * passes popup menu events on to a per-class PopupAction. A static registry maps class names to
 * actions. showPopup looks up the action for the component, lets it act on the menu and point, and
 * then defers the actual show to a PopupShowTask, which consults the overridable canShow and
 * adjustLocation hooks. setEnabled(false) stops every show, and detach undoes the listener wiring
 * done in the constructor.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

public class PopupMenuHandler implements PopupMenuListener {
  /**
   * Maps a fully qualified class name to its PopupAction. It is shared by every handler, so
   * register and unregister affect all of them.
   */
  protected static final Hashtable registry = new Hashtable();
  
  protected JPopupMenu popupMenu = null;
  
  protected JMenuItem menuItem = null;
  
  protected boolean enabled = true;
  
  protected Component invoker;
  
  protected KeyAdapter keyHandler = new KeyPressForwarder(this);
  
  static {
    // The four defaults cover lists, tables, trees and text components.
    register(JList.class.getName(), new ListPopupAction());
    register(JTable.class.getName(), new TablePopupAction());
    register(JTree.class.getName(), new TreePopupAction());
    register(JTextComponent.class.getName(), new TextPopupAction());
  }
  
  public PopupMenuHandler(Component invoker, JPopupMenu popup) {
    this(invoker, popup, null, false, false);
  }
  
  public PopupMenuHandler(Component invoker, JPopupMenu popup, JMenuItem defaultItem) {
    this(invoker, popup, defaultItem, false, false);
  }
  
  public PopupMenuHandler(Component invoker, JPopupMenu popup, JMenuItem defaultItem, boolean listenParent) {
    this(invoker, popup, defaultItem, listenParent, false);
  }
  
  /**
   * listenParent also hooks the invoker's parent, so clicks on a surrounding container such as a
   * viewport open the menu as well. detectKeystrokes enables accelerator and Alt+F10 handling
   * through handleKeyEvent.
   */
  public PopupMenuHandler(Component invoker, JPopupMenu popup, JMenuItem defaultItem, boolean listenParent, boolean detectKeystrokes) {
    this.invoker = invoker;
    this.popupMenu = popup;
    this.menuItem = defaultItem;
    this.popupMenu.addPopupMenuListener(this);
    this.invoker.addMouseListener(this.mouseHandler);
    if (listenParent && this.invoker.getParent() != null)
      this.invoker.getParent().addMouseListener(this.mouseHandler); 
    if (detectKeystrokes)
      this.invoker.addKeyListener(this.keyHandler); 
  }
  
  /**
   * Although this field is declared after the constructors, field initializers run before any
   * constructor body, so mouseHandler is already set when the constructor registers it.
   */
  MouseAdapter mouseHandler = new MouseDispatcher(this);
  
  public void updateUI() {
    SwingUtilities.updateComponentTreeUI(this.popupMenu);
  }
  
  /**
   * AWT ignores the removal of a listener that was never added, so this call covers every
   * constructor option.
   */
  public void detach() {
    this.popupMenu.removePopupMenuListener(this);
    this.invoker.removeMouseListener(this.mouseHandler);
    if (this.invoker.getParent() != null)
      this.invoker.getParent().removeMouseListener(this.mouseHandler); 
    this.invoker.removeKeyListener(this.keyHandler);
  }
  
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  public boolean isEnabled() {
    return this.enabled;
  }
  
  protected void handleMousePressed(MouseEvent e) {
    // Popup triggers arrive on press on some platforms and on release on others, so press, release
    // and click are all checked.
    if (e.isPopupTrigger()) {
      showPopup(e);
      return;
    } 
    // 0x10 is the first mouse button mask. A double click with exactly that mask clicks the
    // default item, if one was given.
    if (e.getClickCount() == 2 && (e.getModifiers() & 0x10) == 16 && this.menuItem != null)
      this.menuItem.doClick(); 
  }
  
  protected void handleMouseReleased(MouseEvent e) {
    if (e.isPopupTrigger())
      showPopup(e); 
  }
  
  protected void handleMouseClicked(MouseEvent e) {
    if (e.isPopupTrigger())
      showPopup(e); 
  }
  
  protected void focusComponent(Component comp) {
    if (!(comp instanceof JViewport))
      comp.requestFocus(); 
  }
  
  protected void showPopup(MouseEvent e) {
    showPopup(e.getComponent(), e.getPoint());
  }
  
  public void showPopup(Component invoker, Point location) {
    showPopup(invoker, location, true);
  }
  
  /**
   * The show is deferred with invokeLater so that the current mouse event finishes first. When
   * callHandler is true, the registered action for the component's class runs beforehand with the
   * menu and point.
   */
  public void showPopup(Component invoker, Point location, boolean callHandler) {
    if (!isEnabled())
      return; 
    if (callHandler) {
      PopupAction handler = findHandler(invoker);
      if (handler != null)
        handler.invoke(invoker, this.popupMenu, location); 
    } 
    SwingUtilities.invokeLater(new PopupShowTask(this, invoker, location));
  }
  
  /**
   * This hook can be overridden to veto a show. Here it always returns true.
   */
  protected boolean canShow(Component invoker, Point location) {
    return true;
  }
  
  /**
   * This hook can be overridden to move the menu. Here it returns a copy of the given point.
   */
  protected Point adjustLocation(Point initial, Component invoker) {
    return new Point(initial);
  }
  
  protected void handleKeyEvent(KeyEvent key) {
    try {
      // Key code 121 is F10. Alt+F10 opens the menu at the component's origin without running the
      // registered action.
      if (key.getKeyCode() == 121 && key.isAltDown()) {
        showPopup(key.getComponent(), new Point(0, 0), false);
        return;
      } 
      KeyStroke keyStroke;
      // Event ID 400 is KEY_TYPED, whose key code is undefined, so the keystroke is built from the
      // character. Other events use the key code and modifiers.
      if (key.getID() == 400) {
        keyStroke = KeyStroke.getKeyStroke(key.getKeyChar());
      } else {
        keyStroke = KeyStroke.getKeyStroke(key.getKeyCode(), key
            .getModifiers(), false);
      } 
      Component[] m = this.popupMenu.getComponents();
      // Only the popup's direct children are checked, so items inside submenus are never matched.
      // The first item whose accelerator equals the keystroke is clicked.
      for (int i = 0; i < m.length; i++) {
        if (m[i] instanceof JMenuItem) {
          JMenuItem item = (JMenuItem)m[i];
          if (item.getAccelerator() != null && 
            item.getAccelerator().equals(keyStroke)) {
            
            if (this.popupMenu.isVisible())
              this.popupMenu.setVisible(true); 
            ((JMenuItem)m[i]).doClick();
            return;
          } 
        } 
      } 
    } catch (Throwable x) {
      x.printStackTrace(System.err);
    } 
  }
  
  public static void register(String componentClass, PopupAction handler) {
    registry.put(componentClass, handler);
  }
  
  public static void unregister(String componentClass, PopupAction handler) {
    registry.remove(componentClass);
  }
  
  /**
   * Loads each registered name with Class.forName and returns the first action whose class the
   * component is an instance of. Names that fail to load are printed and skipped. Hashtable order
   * is unspecified, so when several registered classes match, which one wins is not fixed. Returns
   * null when nothing matches.
   */
  protected static PopupAction findHandler(Object component) {
    Enumeration<?> keys = registry.keys();
    while (keys.hasMoreElements()) {
      String className = (String)keys.nextElement();
      try {
        if (Class.forName(className).isInstance(component))
          return (PopupAction)registry.get(className); 
      } catch (Exception x) {
        x.printStackTrace();
      } 
    } 
    return null;
  }
  
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    // The result is assigned to a PopupMenuListener, so every PopupAction must be one. The event
    // is forwarded only when a lookup succeeds.
    PopupMenuListener listener = findHandler(this.popupMenu.getInvoker().getClass().getName());
    if (listener != null)
      listener.popupMenuWillBecomeVisible(e); 
  }
  
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    PopupMenuListener listener = findHandler(this.popupMenu.getInvoker().getClass().getName());
    if (listener != null)
      listener.popupMenuWillBecomeInvisible(e); 
  }
  
  public void popupMenuCanceled(PopupMenuEvent e) {
    PopupMenuListener listener = findHandler(this.popupMenu.getInvoker().getClass().getName());
    if (listener != null)
      listener.popupMenuCanceled(e); 
  }
}
