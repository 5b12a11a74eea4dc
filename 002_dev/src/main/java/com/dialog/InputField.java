package com.dialog;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/** A read-only value of an {@link InfoPanel} (the license number) that can be selected and copied. */
class InputField extends JTextField {

  protected final InfoPanel fPanel;

  InputField(InfoPanel aPanel) {
    fPanel = aPanel;
    setBorder(BorderFactory.createEmptyBorder());
  }

  /**
   * Takes the panel's background, so the field reads as a label. The null check covers calls made
   * during super construction, before fPanel is set.
   */
  public Color getBackground() {
    return fPanel != null ? fPanel.getBackground() : super.getBackground();
  }
}
