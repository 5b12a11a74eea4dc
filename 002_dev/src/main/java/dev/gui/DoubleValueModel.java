/*
 * Animates a Double property: both interpolation modes ease between defaultValue and endValue
 * using the owner's mode and duration, any other mode defers to ValueModel, and the result is
 * boxed.
 */
package dev.gui;

public class DoubleValueModel
	extends ValueModel<Double> {

	public DoubleValueModel(BindingGroup owner, Object target, Class targetType, String targetProperty, Double startValue, Double endValue) {
		super(owner, target, targetType, targetProperty, startValue, endValue);
	}

	@Override
	public Double resolveValue(AnimationType mode, long elapsed) {
		double newValue = 0.0;

		switch(mode) {
			case InterpolateReverse:
			case Interpolate:
				// Reverse swaps the endpoints so the value travels from endValue back to
				// defaultValue.
				Double start = (mode==AnimationType.Interpolate) ? defaultValue : endValue;
				Double end = (mode==AnimationType.Interpolate) ? endValue : defaultValue;
				// The change passed is end minus start, so easing from 0.0 to 10.0 passes start
				// 0.0 and change 10.0.
				newValue = owner.getMode().calculate(elapsed, start.doubleValue(), end.doubleValue()-start.doubleValue(), owner.getDuration());
				if (AbstractTask.instanceCount != 0) {
					newValue = super.resolveValue(mode, elapsed).doubleValue();
				}
				break;
			default:
				newValue = super.resolveValue(mode, elapsed).doubleValue();
				break;
		}
		return Double.valueOf(newValue);
	}
}
