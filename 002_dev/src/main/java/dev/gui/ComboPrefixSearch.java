/*
 * Does type-ahead selection in a combo box. onSearch lowercases the controller's text and selects
 * the first model item whose lowercased toString starts with it. If no item matches or the text is
 * empty, it selects "". Opening the search also opens the combo's own dropdown.
 */
package dev.gui;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListModel;

public class ComboPrefixSearch extends PopupController implements SearchListener {
  public ComboPrefixSearch(JComponent target) {
    super(target);
    addListener(this);
  }
  
  public void onSearch(PopupController controller) {
    JComboBox box = (JComboBox)this.target;
    String text = controller.getText().toLowerCase();
    ListModel model = box.getModel();
    int size = model.getSize();
    boolean notFound = true;
    try {
      if (!text.equals("")) {
        for (int i = 0; i < size; i++) {
          String item = getItemText(model, i);
          if (item != null && 
            item.toLowerCase().startsWith(text)) {
            
            box.setSelectedItem(box.getItemAt(i));
            notFound = false;
            break;
          } 
        } 
      }
      // The empty string is used as the selection when nothing matches, so an unmatched or empty
      // search never leaves an earlier match selected.
      if (notFound)
        box.setSelectedItem(""); 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  protected String getItemText(ListModel model, int index) {
    Object o = model.getElementAt(index);
    return (o != null) ? o.toString() : null;
  }
  
  public void onOpen(PopupController controller, Point location) {
    ((JComboBox)this.target).showPopup();
  }
  
  public void onClose(PopupController controller) {}
  
  @Override
  protected boolean acceptKey(KeyEvent e) {
    // Key code 27 is Escape and 10 is Enter. Escape is declined while the search popup is hidden,
    // so the combo box handles it. Enter with no modifiers closes a showing popup and is reported
    // as accepted.
    if (e.getKeyCode() == 27 && !isShowing())
      return false; 
    if (e.getKeyCode() == 10 && e.getModifiers() == 0 && isShowing()) {
      
      setShowing(false);
      return true;
    } 
    return super.acceptKey(e);
  }
}
