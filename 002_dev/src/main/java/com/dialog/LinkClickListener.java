package com.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Opens the license agreement when the agreement link of an {@link InfoPanel} is clicked. */
class LinkClickListener extends MouseAdapter {

  protected final InfoPanel fPanel;

  LinkClickListener(InfoPanel aPanel) {
    fPanel = aPanel;
  }

  public void mouseClicked(MouseEvent e) {
    // Clicks on a disabled link are ignored.
    if (e.getComponent().isEnabled()) {
      fPanel.handleLinkClick(e);
    }
  }
}
