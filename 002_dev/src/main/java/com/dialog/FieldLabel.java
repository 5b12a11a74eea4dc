package com.dialog;

import java.awt.Font;

import javax.swing.JLabel;

/** The title of an {@link InfoPanel}: the product name, in bold and larger than its labels. */
class FieldLabel extends JLabel {

  FieldLabel(InfoPanel aPanel) {
    // Sized once from the panel's font: a 12 point font gives a 14 point bold title.
    setFont(aPanel.getFont().deriveFont(Font.BOLD, aPanel.getFont().getSize2D() + 2));
  }
}
