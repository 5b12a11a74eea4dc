package com.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Enables the OK button of an {@link AgreementDialog} when its accept choice is selected. */
class AcceptListener implements ActionListener {

  protected final AgreementDialog fDialog;

  AcceptListener(AgreementDialog aDialog) {
    fDialog = aDialog;
  }

  /**
   * Calls the dialog's handler, which must stay visible to this package.
   */
  public void actionPerformed(ActionEvent e) {
    fDialog.rbtnAccept_actionPerformed(e);
  }
}
