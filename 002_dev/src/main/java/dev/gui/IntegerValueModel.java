/*
 * Interpolates an integer property between start and end values with the owner's easing, rounding
 * each result.
 */
package dev.gui;

public class IntegerValueModel extends ValueModel<Integer>
{
	public IntegerValueModel( BindingGroup owner, Object target, Class targetType, String targetProperty, Integer startValue, Integer endValue )
	{
		super( owner, target, targetType, targetProperty, startValue, endValue );
	}

	@Override
	public Integer resolveValue( AnimationType mode, long elapsed )
	{
		if( mode != AnimationType.Interpolate && mode != AnimationType.InterpolateReverse )
		{
			return super.resolveValue( mode, elapsed );
		}
		// Reverse runs from the end value back to the start; with ends 0 and 100, halfway through
		// a quadratic ease-out gives 75.
		int start = mode == AnimationType.Interpolate ? defaultValue : endValue;
		int end = mode == AnimationType.Interpolate ? endValue : defaultValue;
		return Integer.valueOf( (int) Math.round( owner.getMode().calculate( elapsed, start, end - start, owner.getDuration() ) ) );
	}
}
