/*
 * Long-valued ValueModel that interpolates between defaultValue and endValue using the owner's
 * mode and duration; other animation types are handed to ValueModel.
 */
package dev.gui;

public class LongTransition extends ValueModel<Long>
{
    public LongTransition(BindingGroup bindingGroup, Object target, Class targetPropertyClass,
                           String targetPropertyName, Long path, Long triggerValue) {
        super(bindingGroup, target, targetPropertyClass, targetPropertyName, path, triggerValue);
    }

    public Long resolveValue(AnimationType animationType, long elapsedTime)
    {
        long light = 0;
        switch (animationType)
        {
            case Interpolate:
            case InterpolateReverse:
            {
                // Reverse swaps the endpoints: a default of 10 and an end of 50 give a start of 50
                // and a change of -40.
                Long start = animationType == AnimationType.Interpolate ? defaultValue : endValue; 
                Long end = animationType == AnimationType.Interpolate ? endValue : defaultValue;
                // The easing result is truncated to a long.
                light = (long)(owner.getMode().calculate(elapsedTime, start, end - start, owner.getDuration()));
                break;
            }
            default:
            {
                light = super.resolveValue(animationType, elapsedTime);
                break;
            }
        }
        return light;
    }
}
