/*
 * Animates a Dimension property by easing width and height separately with the owning
 * BindingGroup's mode and duration; other modes go to ValueModel's default handling.
 */
package dev.gui;

import java.awt.Dimension;

public class DimensionValueModel
	extends ValueModel<Dimension> {

	public DimensionValueModel(BindingGroup owner, Object target, Class targetType, String targetProperty, Dimension startValue, Dimension endValue) {
		super(owner, target, targetType, targetProperty, startValue, endValue);
	}

	@Override
	public Dimension resolveValue(AnimationType mode, long elapsed) {
		Dimension newValue;

		switch (mode) {
			case InterpolateReverse:
			case Interpolate:
				// Interpolate runs from defaultValue to endValue, InterpolateReverse from endValue
				// back to defaultValue.
				Dimension start = (mode==AnimationType.Interpolate) ? defaultValue : endValue;
				Dimension end = (mode==AnimationType.Interpolate) ? endValue : defaultValue;
				// calculate takes elapsed time, start, change (end minus start) and duration; its
				// double result is truncated to int.
				int x = (int)owner.getMode().calculate(elapsed, start.width, end.width-start.width, owner.getDuration());
				int y = (int)owner.getMode().calculate(elapsed, start.height, end.height-start.height, owner.getDuration());

				newValue = new Dimension(x, y);
				break;
			default:
				newValue = super.resolveValue(mode, elapsed);
		}
		return newValue;
	}
}
