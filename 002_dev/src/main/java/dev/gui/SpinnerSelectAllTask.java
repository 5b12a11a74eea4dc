/*
 * Selects all the text in the spinner editor's text field. This happens only when the editor is a
 * JSpinner.DefaultEditor, and other editors are left unchanged.
 */
package dev.gui;

import javax.swing.JSpinner;

class SpinnerSelectAllTask implements Runnable {
  final DeferredFocusListener owner;
  
  SpinnerSelectAllTask(DeferredFocusListener owner) {
    this.owner = owner;
  }
  
  public void run() {
    if (this.owner.owner.getEditor() instanceof javax.swing.JSpinner.DefaultEditor)
      ((JSpinner.DefaultEditor)this.owner.owner.getEditor()).getTextField().selectAll(); 
  }
}
