/*
 * Animated Color value: the interpolating modes blend each channel, alpha included, through the
 * owner's easing mode, and the other modes use the inherited behaviour.
 */
package dev.gui;

import java.awt.Color;

public class ColorValueModel extends ValueModel<Color>
{
	public ColorValueModel( BindingGroup owner, Object target, Class targetType, String targetProperty, Color startValue, Color endValue )
	{
		super( owner, target, targetType, targetProperty, startValue, endValue );
	}

	@Override
	public Color resolveValue( AnimationType mode, long elapsed )
	{
		if( mode != AnimationType.Interpolate && mode != AnimationType.InterpolateReverse )
		{
			return super.resolveValue( mode, elapsed );
		}
		// The reverse mode swaps the ends, so it runs from endValue back to defaultValue.
		Color start = mode == AnimationType.Interpolate ? defaultValue : endValue;
		Color end = mode == AnimationType.Interpolate ? endValue : defaultValue;
		return new Color( channel( elapsed, start.getRed(), end.getRed() ), channel( elapsed, start.getGreen(), end.getGreen() ),
			channel( elapsed, start.getBlue(), end.getBlue() ), channel( elapsed, start.getAlpha(), end.getAlpha() ) );
	}

	private int channel( long elapsed, int start, int end )
	{
		// The easing gets the channel's start, the change (end less start), the elapsed time and
		// the owner's duration.
		int value = (int) Math.round( owner.getMode().calculate( elapsed, start, end - start, owner.getDuration() ) );
		// The value is rounded and then clamped to 0 to 255, since Color's constructor throws
		// IllegalArgumentException outside that range; 127.5 becomes 128 and an eased 262 becomes
		// 255.
		return Math.max( 0, Math.min( 255, value ) );
	}
}
