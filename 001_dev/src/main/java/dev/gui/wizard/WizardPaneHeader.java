/*
 * A header strip for wizard pages: the page name in bold on top and an indented description below
 * it. It sits on the look-and-feel's text-field background, with a one-pixel separator line along
 * the bottom edge.
 */
package dev.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A varázslóoldal fejléce: az oldal neve félkövérrel, alatta a leírása.
 */
public class WizardPaneHeader extends JPanel {
	protected JLabel lblName = new JLabel();
	protected JLabel lblDescription = new JLabel();

	public WizardPaneHeader() {
		super(new BorderLayout(0, 4));
		setOpaque(true);
		setBackground(UIManager.getColor("TextField.background"));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")),
				BorderFactory.createEmptyBorder(6, 8, 6, 8)));
		// deriveFont keeps the label's own font family and size and only makes it bold.
		lblName.setFont(lblName.getFont().deriveFont(Font.BOLD));
		lblDescription.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
		add(lblName, BorderLayout.NORTH);
		add(lblDescription, BorderLayout.CENTER);
	}

	public String getNameText() {
		return lblName.getText();
	}

	public void setNameText(String aText) {
		lblName.setText(aText);
	}

	public String getDescriptionText() {
		return lblDescription.getText();
	}

	public void setDescriptionText(String aText) {
		lblDescription.setText(aText);
	}
}
