package dev.gui;

import javax.swing.JLabel;

/**
 * Label whose font size can be set in points.
 */
public class JLabelEx extends JLabel {

	static final long serialVersionUID = 1L;

	public void setFontSize(float size) {
		// deriveFont(float) keeps the family and style and changes only the size.
		setFont(getFont().deriveFont(size));
	}

	public float getFontSize() {
		return getFont().getSize2D();
	}
}
