package dev.gui;

import java.awt.Rectangle;

public class RectangleTransition extends Binding<Rectangle> {

    public RectangleTransition(BindingGroup group, Object target, Class targetClass, String targetProperty, Rectangle startValue, Rectangle finalValue) {
        super(group, target, targetClass, targetProperty, startValue, finalValue);
    }

    @Override
    public Rectangle resolveValue(EvaluationContext context, long currentTime) {
        Rectangle currentValue = null;
        switch (context) {
            case Interpolate:
            case DisplayRefresh:
                Rectangle startRect = context == EvaluationContext.Interpolate ? startValue : finalValue;
                Rectangle endRect   = context == EvaluationContext.Interpolate ? finalValue : startValue;


                int x     = (int) this.owner.getEasing().calculate(currentTime, startRect.x, endRect.x - startRect.x, owner.getDuration());
                int y     = (int) this.owner.getEasing().calculate(currentTime, startRect.y, endRect.y - startRect.y, owner.getDuration());
                int w = (int) this.owner.getEasing().calculate(currentTime, startRect.width, endRect.width - startRect.width, owner.getDuration());
                int h = (int) this.owner.getEasing().calculate(currentTime, startRect.height, endRect.height - startRect.height, owner.getDuration());

                currentValue = new Rectangle(x, y, w, h);
                break;
            default:
                currentValue = super.resolveValue(context, currentTime);
        }
        return currentValue;
    }

}
