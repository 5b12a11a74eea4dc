/*
 * Finds the text component an action works on, either fixed at construction or taken from focus.
 */
package dev.kit.appshell.actions;

import java.awt.Component;

import javax.swing.text.JTextComponent;

/**
 * Base class for actions acting on JTextComponent
 */
public abstract class TextComponentAction extends UpdatableBasicAction {
	protected JTextComponent textComponent ;

	/**
	 * A component fixed at construction wins. Otherwise the currently focused component is used
	 * when it is a JTextComponent, and null is returned when it is not.
	 */
	public JTextComponent getTextComponent() {
		if (textComponent != null)
			return textComponent;

		Component comp = getFocusedComponent();
		return comp instanceof JTextComponent ? (JTextComponent)comp : null;
	}

	/**
	 * Leaves textComponent null, so every lookup follows focus.
	 */
	public TextComponentAction() {
		super() ;
	}

	public TextComponentAction(JTextComponent textComponent) {
		super() ;

		this.textComponent = textComponent ;
	}
}
