/*
 * Creates a new ShellToolTip on each call.
 */
package dev.kit.appshell.comp;

import javax.swing.JToolTip;

public class ToolTipFactory {
	public JToolTip createToolTip() {
		return new ShellToolTip();
	}
}
