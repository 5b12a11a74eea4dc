package com.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes a {@link MessageDialog} with its OK button. */
class MessageOkListener implements ActionListener {

  protected final MessageDialog fDialog;

  MessageOkListener(MessageDialog aDialog) {
    fDialog = aDialog;
  }

  /**
   * Calls the dialog's handler, which must stay visible to this package.
   */
  public void actionPerformed(ActionEvent e) {
    fDialog.btnOk_actionPerformed(e);
  }
}
