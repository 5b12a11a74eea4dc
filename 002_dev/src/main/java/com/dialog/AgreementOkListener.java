package com.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes an {@link AgreementDialog} with its OK button (the agreement accepted). */
class AgreementOkListener implements ActionListener {

  protected final AgreementDialog fDialog;

  AgreementOkListener(AgreementDialog aDialog) {
    fDialog = aDialog;
  }

  /**
   * Calls the dialog's handler, which must stay visible to this package.
   */
  public void actionPerformed(ActionEvent e) {
    fDialog.btnOK_actionPerformed(e);
  }
}
