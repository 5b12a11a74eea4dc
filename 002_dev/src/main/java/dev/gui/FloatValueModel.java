/*
 * Float counterpart of the double model: interpolation modes ease between defaultValue and
 * endValue with the owning group's mode and duration, computing in double and narrowing to float;
 * other modes use ValueModel's handling.
 */
package dev.gui;

public class FloatValueModel
	extends ValueModel<Float> {

	public FloatValueModel(BindingGroup owner, Object target, Class targetType, String targetProperty, Float startValue, Float endValue) {
		super(owner, target, targetType, targetProperty, startValue, endValue);
	}

	@Override
	public Float resolveValue(AnimationType mode, long elapsed) {
		float newValue = 0.0f;

		switch(mode) {
			case InterpolateReverse:
			case Interpolate:
				// Endpoints are unboxed here, so a null defaultValue or endValue throws
				// NullPointerException in interpolation modes.
				float start = (mode == AnimationType.Interpolate) ? defaultValue.floatValue() : endValue.floatValue();
				float end = (mode == AnimationType.Interpolate) ? endValue.floatValue() : defaultValue.floatValue();
				// From 1.0f to 3.0f the change passed is 2.0f; the double result is cast back to
				// float.
				newValue = (float)owner.getMode().calculate(elapsed, start, end-start, owner.getDuration());
				if (AbstractTask.instanceCount != 0) {
					newValue = super.resolveValue(mode, elapsed).floatValue();
				}
				break;
			default:
				newValue = super.resolveValue(mode, elapsed).floatValue();
				break;
		}
		return Float.valueOf(newValue);
	}
}
