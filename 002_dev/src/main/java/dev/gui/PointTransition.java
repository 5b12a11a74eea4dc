/*
 * Point-valued ValueModel that interpolates x and y separately between defaultValue and endValue,
 * using the owner's mode and duration; other animation types are handed to ValueModel.
 */
package dev.gui;

import java.awt.Point;

public class PointTransition extends ValueModel<Point> {
    public PointTransition(BindingGroup bindingGroup, Object target, Class targetPropertyClass,
                           String targetPropertyName, Point path, Point triggerValue) {
        super(bindingGroup, target, targetPropertyClass, targetPropertyName, path, triggerValue);
    }

    public Point resolveValue(AnimationType animationType, long elapsedTime) {
        Point par = null;
        switch (animationType) {
            case Interpolate:
            case InterpolateReverse: {
                // Reverse swaps the endpoints: a default of (0,10) and an end of (20,0) give a
                // start of (20,0) and a change of (-20,10).
                Point start = animationType == AnimationType.Interpolate ? defaultValue : endValue; 
                Point end = animationType == AnimationType.Interpolate ? endValue : defaultValue;
                // Both axes use the same elapsed time and duration, and each result is truncated
                // to an int.
                int x = (int)owner.getMode().calculate(elapsedTime, start.x,
                                                   end.x - start.x, owner.getDuration());
                int y = (int)owner.getMode().calculate(elapsedTime, start.y,
                                                   end.y - start.y, owner.getDuration());
                par = new Point(x, y);
                break;
            }
            default: {
                par = super.resolveValue(animationType, elapsedTime);
                break;
            }
        }
        return par;
    }
}
