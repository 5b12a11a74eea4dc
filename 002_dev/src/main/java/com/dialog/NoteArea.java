package com.dialog;

import java.awt.Color;

import javax.swing.JTextArea;

/** The note of an {@link InfoPanel}: wrapped text on the panel's background. */
class NoteArea extends JTextArea {

  protected final InfoPanel fPanel;

  NoteArea(InfoPanel aPanel) {
    fPanel = aPanel;
    // Not focusable, so Tab moves past the note.
    setFocusable(false);
  }

  /**
   * Follows the panel's background, with a fallback while fPanel is unset during super
   * construction.
   */
  public Color getBackground() {
    return fPanel != null ? fPanel.getBackground() : super.getBackground();
  }
}
