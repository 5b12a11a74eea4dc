/*
 * Flips the gauge animation on each action, pausing or starting the binding group according to the
 * static gauge flag.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the gauge animation between paused and running.
 */
class AnimationToggleListener implements ActionListener {

    final BindingGroup controller;

    AnimationToggleListener(BindingGroup controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        if (JCircularGauge.active) {
            controller.pause();
        } else {
            controller.start();
        }

        // The flag is inverted only after the call, so it tracks the state just set.
        JCircularGauge.active = !JCircularGauge.active;
    }
}
