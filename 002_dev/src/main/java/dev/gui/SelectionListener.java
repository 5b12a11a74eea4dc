/*
 * Sets the SequenceAnimator's repeat count to -1 on every action event, whatever the event.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionListener implements ActionListener {
	final SequenceAnimator list;

	SelectionListener(SequenceAnimator list) {
		this.list = list;
	}

	public void actionPerformed(ActionEvent e) {
		list.setRepeatCount(-1);
	}
}
