package dev.kit.appshell.dialogs;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help action of the shell: opens the help topic of the focused component,
 * or the help's start page.
 */
public class HelpActionHandler implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		// This is the permanent focus owner, so temporary focus changes, such as to a menu, do not
		// count.
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		// With no fixed id or content, the topic comes from the focused component.
		new DialogPopupHost().open(focused);
	}
}
