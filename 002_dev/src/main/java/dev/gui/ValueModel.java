package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Constructor;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Animates a property of a target object between a default value and an end
 * value. Subclasses handle specific value types.
 */
public abstract class ValueModel<T> extends AbstractTask {
    protected BindingGroup owner;
    protected Object target;
    protected String propertyName;
    // value operations
    protected Class valueType;
    protected T defaultValue;
    protected T endValue;
    protected T currentValue;
    protected Handler interpolator;
    protected ValueProvider listener;
    
    /**
     * True if the current value has been modified, else false.
     */
    protected boolean changed;
    protected boolean readOnly;
    
    /** Handler types for each value type */
    private static Map<Class, Class>handlerTypes = Collections.synchronizedMap(
            new HashMap<Class, Class>());

    private static final String[] strings = { "Cannot create the value model: ".intern(),
        "No value model for ".intern(),
        "Unsupported animation type {0}".intern(),
        "{0}: {1} -> {2} of {3}".intern()};

    static {
        registerHandler(Double.class, DoubleValueModel.class);
        registerHandler(Float.class, FloatValueModel.class);
        registerHandler(Long.class, LongTransition.class);
        registerHandler(Integer.class, IntegerValueModel.class);
        registerHandler(double.class, DoubleValueModel.class);
        registerHandler(float.class, FloatValueModel.class);
        registerHandler(long.class, LongTransition.class);
        registerHandler(int.class, IntegerValueModel.class);
        registerHandler(Color.class, ColorValueModel.class);
        registerHandler(Rectangle.class, RectangleTransition.class);
        registerHandler(Point.class, PointTransition.class);
        registerHandler(Dimension.class, DimensionValueModel.class);
    }
    
    public ValueModel(BindingGroup owner, Object target, Class valueType,
                String propertyName, T defaultValue, T endValue) {
        this.owner = owner;
        this.target = target;
        this.valueType = valueType;
        this.propertyName = propertyName;
        this.defaultValue = defaultValue;
        this.endValue = endValue;
        currentValue = defaultValue;
    }
    
    public Handler getInterpolator() {
        return interpolator;
    }

    /**
     * Sets the interpolation handler of this value model.
     * @param interpolator the interpolation handler
     */
    public void setInterpolator(Handler interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Returns the value provider of this value model.
     * @return the value provider
     */
    public ValueProvider getListener() {
        return listener;
    }

    public void setListener(ValueProvider listener) {
        this.listener = listener;
    }
    
    /**
     * Returns the class of the associated property.
     * @return the value type
     */
    public Class getValueType() {
        return valueType;
    }
    
    public BindingGroup getOwner() {
        return owner;
    }
    
    /**
     * Returns this value model's target bean.
     * @return the target
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Returns this value model's property name.
     * @return the property name 
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Accessor to the value model's default value.
     * @return the value model's original default value; its "from" value.
     */
    public T getDefaultValue() {
        return defaultValue;
    }

    protected void setDefaultValue(T value) {
        defaultValue = value;
    }

    /**
     * Accessor to the value model's final value.
     * @return the value model's end value; it's "to" value.
     */
    public T getEndValue() {
        return endValue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Value model's flag for change of its current value at runtime.
     * @return true if the current value has been modified.
     */
    public boolean isChanged() {
        return changed;
    }

    protected void setChanged(boolean value) {
        changed = value;
    }
    
    /**
     * Resets the current value to the default value.
     */
    @Override
    protected void update() {
        currentValue = defaultValue;
        changed = false;
    }
    
    /**
     * Sets the current value.
     * @param value the current value
     */
    protected void setCurrentValue(T value) {
        currentValue = value;
    }
    
    /**
     * Returns the current value calculated/managed by this ValueModel.
     * @return the current value
     */
    public T getCurrentValue() {
        return currentValue;
    }
    
    /**
     * Returns the default value for the first animation type and the end value
     * for the last one.
     * 
     * @param animationType the animation type
     * @param amt unused
     * @return the value for the given animation type
     */
    public T resolveValue(AnimationType animationType, long amt) {
        T value = null;
        switch (animationType) {
        case Rollback:
            value = defaultValue;
            break;
        case FastForward:
            value = endValue;
            break;
        default:
            throw new UnsupportedOperationException(
                    MessageFormat.format(strings[2], animationType.toString()));
        }
        return value;
    }
        
    public static void registerHandler(Class type, Class handler) {
        handlerTypes.put(type, handler);
    }
    
    public static <T> ValueModel create(Class type, BindingGroup owner, 
    									Object target, String propertyName, T startValue, T endValue) {
		ValueModel model = null;
		Class lookupType = type;
		// walk up the class hierarchy until a handler is registered
		while (model == null && lookupType != null && lookupType != Object.class) {
			Class handlerType = handlerTypes.get(lookupType);
			if (handlerType != null) {
				try {
					Constructor[] ctors = handlerType.getDeclaredConstructors();
					Constructor targetCtor = ctors.length == 1 ? ctors[0] : null;
					return (ValueModel) targetCtor.newInstance(
							/* owner */ owner, /* target */ target, /* valueType */ lookupType, 
							/* propertyName */ propertyName, 
							/* startValue */ startValue, /* endValue */ endValue);
				} catch (Throwable th) {
					throw new RuntimeException(strings[0] + th.getMessage());
				}
			}
			lookupType = lookupType.getSuperclass();
		}
		
		if (model == null) {
			throw new IllegalArgumentException(strings[1] + type.getName());
		}
		return model;
	}

    @Override
    public String toString() {
        return MessageFormat.format(strings[3], 
                		propertyName, defaultValue, endValue,  target);
    }

}
