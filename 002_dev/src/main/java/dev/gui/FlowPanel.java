package dev.gui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** A panel that lays out its children in a row (FlowLayout by default). */
public class FlowPanel extends JPanel {

  public FlowPanel() {
    // The FlowLayout defaults are centred rows with 5-pixel gaps.
    super(new FlowLayout());
  }
}
