/*
 * Listener that clears the status helper's message by setting it to null.
 */
package dev.kit.appshell.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
	final StatusHelper helper;

	CloseActionListener(StatusHelper helper) {
		this.helper = helper;
	}

	public void actionPerformed(ActionEvent event) {
		helper.setMessage(null);
	}
}
