/*
 * Animates a Rectangle property. It interpolates x, y, width and height separately, using the
 * owning group's easing mode and duration. Other animation types fall back to ValueModel.
 */
package dev.gui;

import java.awt.Rectangle;

public class RectangleTransition extends ValueModel<Rectangle> {

    public RectangleTransition(BindingGroup group, Object target, Class targetClass, String targetProperty, Rectangle startValue, Rectangle finalValue) {
        super(group, target, targetClass, targetProperty, startValue, finalValue);
    }

    @Override
    public Rectangle resolveValue(AnimationType context, long currentTime) {
        Rectangle currentValue = null;
        switch (context) {
            case Interpolate:
            case InterpolateReverse:
                // InterpolateReverse swaps the endpoints, so the value runs from endValue back to
                // defaultValue.
                Rectangle startRect = context == AnimationType.Interpolate ? defaultValue : endValue;
                Rectangle endRect   = context == AnimationType.Interpolate ? endValue : defaultValue;


                // calculate takes the time, the start value, the total change and the duration.
                // For x going from 10 to 110, it receives start 10 and change 100, and the int
                // cast truncates the double result toward zero.
                int x     = (int) this.owner.getMode().calculate(currentTime, startRect.x, endRect.x - startRect.x, owner.getDuration());
                int y     = (int) this.owner.getMode().calculate(currentTime, startRect.y, endRect.y - startRect.y, owner.getDuration());
                int w = (int) this.owner.getMode().calculate(currentTime, startRect.width, endRect.width - startRect.width, owner.getDuration());
                int h = (int) this.owner.getMode().calculate(currentTime, startRect.height, endRect.height - startRect.height, owner.getDuration());

                currentValue = new Rectangle(x, y, w, h);
                break;
            default:
                currentValue = super.resolveValue(context, currentTime);
        }
        return currentValue;
    }

}
