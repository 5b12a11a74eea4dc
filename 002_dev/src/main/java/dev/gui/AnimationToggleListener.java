/*
 * Toggles an animation on each action event: it stops or starts the BindingGroup according to the
 * shared static JCircularGauge.running flag, then flips that flag.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnimationToggleListener implements ActionListener {
	final BindingGroup controller;

	AnimationToggleListener(BindingGroup controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e) {
		if (JCircularGauge.running) {
			controller.stop();
			if (ControlFlags.mode != 0) {
				controller.start();
			}
		} else {
			controller.start();
		}
		// The flag is flipped after the calls, so the next event takes the other branch.
		JCircularGauge.running = !JCircularGauge.running;
	}
}
