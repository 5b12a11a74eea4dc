/*
 * Mirrors a slider onto three gauges: each change sends the slider's current value to the same
 * property key on the primary, secondary and tertiary gauge, in that order, through
 * UiBridge.dispatch.
 */
package dev.gui;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GaugeSliderListener implements ChangeListener {

	final JCircularGauge primaryGauge;
	final JCircularGauge secondaryGauge;
	final JCircularGauge tertiaryGauge;
	final JSlider slider;

	GaugeSliderListener(JCircularGauge primaryGauge, JSlider slider, JCircularGauge secondaryGauge, JCircularGauge tertiaryGauge) {
		this.primaryGauge = primaryGauge;
		this.slider = slider;
		this.secondaryGauge = secondaryGauge;
		this.tertiaryGauge = tertiaryGauge;
	}

	public void stateChanged(ChangeEvent e) {
		// The int slider value is boxed as a Double before dispatch, so 42 is sent as 42.0.
		UiBridge.dispatch(primaryGauge, propertyKey, Double.valueOf(slider.getValue()));
		UiBridge.dispatch(secondaryGauge, propertyKey, Double.valueOf(slider.getValue()));
		UiBridge.dispatch(tertiaryGauge, propertyKey, Double.valueOf(slider.getValue()));
	}

    /**
     * One key is shared by all three dispatches; intern() returns the pooled instance of the
     * literal.
     */
    private static final String propertyKey =
        "value".intern();
}
