package com.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes an {@link AgreementDialog} with its Cancel (or Close) button. */
class AgreementCancelListener implements ActionListener {

  protected final AgreementDialog fDialog;

  AgreementCancelListener(AgreementDialog aDialog) {
    fDialog = aDialog;
  }

  /**
   * Calls the dialog's handler, which must stay visible to this package.
   */
  public void actionPerformed(ActionEvent e) {
    fDialog.btnCancel_actionPerformed(e);
  }
}
