/*
 * Does type-ahead selection in a JList. onSearch lowercases the controller's text, finds the first
 * item that matches through matches, and selects it with scrolling so it becomes visible. When
 * nothing matches or the text is empty, it selects "". The caseSensitive flag only switches
 * matches between prefix and substring matching.
 */
package dev.gui;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;

public class ListPrefixSearch extends PopupController implements SearchListener {
  protected boolean caseSensitive = false;
  
  public ListPrefixSearch(JComponent target) {
    super(target);
    addListener(this);
  }
  
  public void onSearch(PopupController controller) {
    JList list = (JList)this.target;
    String text = controller.getText().toLowerCase();
    ListModel model = list.getModel();
    int size = model.getSize();
    boolean notFound = true;
    try {
      if (!text.equals("")) {
        for (int i = 0; i < size; i++) {
          String item = getItemText(model, i);
          if (item != null && 
            matches(text, item)) {
            
            // Passing true to setSelectedValue scrolls the list so that the match is visible.
            list.setSelectedValue(model.getElementAt(i), true);
            notFound = false;
            break;
          } 
        } 
      }
      if (notFound)
        list.setSelectedValue("", true); 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  public boolean isCaseSensitive() {
    return this.caseSensitive;
  }
  
  public void setCaseSensitive(boolean cs) {
    this.caseSensitive = cs;
  }
  
  // When the flag is set, any substring matches; otherwise only a prefix.
  protected boolean matches(String text, String item) {
    // The item is lowercased here and the text is lowercased in onSearch, so both modes ignore
    // case. For example, "ar" finds "Bar" only when the flag is set, while "ba" finds it in both
    // modes.
    String s = item.toLowerCase();
    if (isCaseSensitive())
      return (s.indexOf(text) != -1); 
    return s.startsWith(text);
  }
  
  protected String getItemText(ListModel model, int index) {
    Object o = model.getElementAt(index);
    return (o != null) ? o.toString() : null;
  }
  
  public void onOpen(PopupController controller, Point location) {}
  
  public void onClose(PopupController controller) {}
  
  @Override
  protected boolean acceptKey(KeyEvent e) {
    // Key code 27 is Escape and 10 is Enter. Escape is declined while the popup is hidden, so the
    // list handles it. Enter with no modifiers closes a showing popup and is reported as accepted.
    if (e.getKeyCode() == 27 && !isShowing())
      return false; 
    if (e.getKeyCode() == 10 && e.getModifiers() == 0 && isShowing()) {
      
      setShowing(false);
      return true;
    } 
    return super.acceptKey(e);
  }
}
