package com.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Disables the OK button of an {@link AgreementDialog} when its reject choice is selected. */
class RejectListener implements ActionListener {

  protected final AgreementDialog fDialog;

  RejectListener(AgreementDialog aDialog) {
    fDialog = aDialog;
  }

  /**
   * Calls the dialog's handler, which must stay visible to this package.
   */
  public void actionPerformed(ActionEvent e) {
    fDialog.rbtnReject_actionPerformed(e);
  }
}
