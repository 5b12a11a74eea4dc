package dev.gui;

import dev.gui.actions.BasicAction;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * A container for a group of bindings that are updated together during an
 * animation.
 */
public class BindingGroup extends BindingBase
{

	private Object owner;
	private ReflectiveAccessor resolver;
	private EasingMode mode = EasingMode.EasyInOut;
	private Map<Object, Map<String, ValueModel>> bindings = Collections.synchronizedMap(new HashMap());

	/**
	 * Gets the binding for the specified object and property.
	 *
	 * @param target the target object
	 * @param propertyName the property name
	 *
	 * @return the binding
	 */
	public ValueModel getBinding(Object target, String propertyName)
	{
		Map cache = (Map) bindings.get(target);
		return cache != null ? (ValueModel) cache.get(propertyName) : null;
	}

	/**
	 * Puts a new binding for the specified object and property.
	 *
	 * @param target the target object
	 * @param propertyName the property name
	 * @param binding the binding
	 */
	public void putBinding(Object target, String propertyName, ValueModel binding)
	{
		Map cache = bindings.get(target);

		if (cache == null)
		{
			cache = Collections.synchronizedMap(new HashMap());
			bindings.put(target, cache);
		}

		cache.put(propertyName, binding);
	}

	/**
	 * Gets the objects that have bindings.
	 *
	 * @return the bound objects
	 */
	public Set<Object> getOwners()
	{
		return bindings.keySet();
	}

	/**
	 * Initialises a new instance of the BindingGroup class.
	 */
	public BindingGroup()
	{
		this(null, 500);
	}

	/**
	 * Initialises a new instance of the BindingGroup class.
	 *
	 * @param duration the duration
	 */
	public BindingGroup(long duration)
	{
		this(null, duration);
	}

	/**
	 * Initialises a new instance of the BindingGroup class.
	 *
	 * @param owner the owner
	 */
	public BindingGroup(Object owner)
	{
		this(owner, 500);
	}

	/**
	 * Initialises a new instance of the BindingGroup class.
	 *
	 * @param owner the owner
	 * @param duration the duration
	 */
	public BindingGroup(Object owner, long duration)
	{
		this(owner, duration, new BeanAccessor());
	}

	/**
	 * Initialises a new instance of the BindingGroup class.
	 *
	 * @param owner the owner
	 * @param duration the duration
	 * @param resolver the resolver
	 */
	public BindingGroup(Object owner, long duration, ReflectiveAccessor resolver)
	{
		super(duration);
		assert resolver != null;
		this.owner = owner;
		this.resolver = resolver;
	}

	/**
	 * Binds the specified property on the owner object to the end value.
	 *
	 * @param propertyName the property name
	 * @param endValue the end value
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindKey(String propertyName, Object endValue)
	{
		return bindValue(owner, propertyName, endValue);
	}

	/**
	 * Binds the specified property on the target object to the end value.
	 *
	 * @param target the target object
	 * @param propertyName the property name
	 * @param endValue the end value
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindValue(Object target, String propertyName, Object endValue)
	{
		return bindConverted(target, propertyName, endValue, null);
	}

	/**
	 * Binds the specified property on the target object to the end value.
	 *
	 * @param target the target object
	 * @param propertyName the property name
	 * @param endValue the end value
	 * @param interpolator the value interpolator
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindConverted(Object target, String propertyName, Object endValue, Handler interpolator)
	{
		try
		{
			addBinding(target, propertyName, resolver.getValue(target, propertyName), endValue, interpolator, null, true);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(messages[4] + propertyName
											+ messages[3] + e.getMessage());
		}

		return this;
	}

	/**
	 * Binds the specified property on the target object to the end value.
	 *
	 * @param target the target object
	 * @param propertyName the property name
	 * @param endValue the end value
	 * @param interpolator the value interpolator
	 * @param supplier the supplier of the start value
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindSupplied(Object target, String propertyName, Object endValue, Handler interpolator, ValueProvider supplier)
	{
		try
		{
			addBinding(target, propertyName, (supplier != null) ? supplier.get() : resolver.getValue(target, propertyName), endValue, interpolator, supplier, true);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(messages[4] + propertyName
											+ messages[3] + e.getMessage());
		}

		return this;
	}

	/**
	 * Binds the specified property on the owner object to the end value,
	 * starting from the given start value instead of the current value.
	 *
	 * @param propertyName the property name
	 * @param startValue the start value
	 * @param endValue the end value
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindKeyValue(String propertyName, Object startValue, Object endValue)
	{
		return bindKeyValueConverted(propertyName, startValue, endValue, null);
	}

	/**
	 * Binds the specified property on the target object to the end value,
	 * starting from the given start value instead of the current value.
	 *
	 * @param target the target object
	 * @param propertyName the property name
	 * @param startValue the start value
	 * @param endValue the end value
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindTwoWay(Object target, String propertyName, Object startValue, Object endValue)
	{
		return addBinding(target, propertyName, startValue, endValue, null, null, false);
	}

	/**
	 * Binds the specified property on the owner object to the end value,
	 * starting from the given start value instead of the current value.
	 *
	 * @param propertyName the property name
	 * @param startValue the start value
	 * @param endValue the end value
	 * @param interpolator the value interpolator
	 *
	 * @return the updated binding group
	 */
	public BindingGroup bindKeyValueConverted(String propertyName, Object startValue, Object endValue, Handler interpolator)
	{
		return addBinding(owner, propertyName, startValue, endValue, interpolator, null, false);
	}

	public BindingGroup addBinding(Object target, String propertyName, Object defaultValue, Object endValue, Handler interpolator, ValueProvider listener, boolean animate)
	{
		int flags = AbstractTask.instanceCount;

		if (owner == null && target == null)
		{
			throw new IllegalArgumentException(messages[8] + propertyName);
		}

		if (getBinding(target, propertyName) != null)
		{
			throw new IllegalArgumentException(MessageFormat.format(messages[7], propertyName, target));
		}

		if (defaultValue == null && endValue == null)
		{
			throw new IllegalArgumentException(messages[10]);
		}

		if (defaultValue != null && endValue != null && defaultValue.getClass().isAssignableFrom(endValue.getClass()) == false
				&& endValue.getClass().isAssignableFrom(defaultValue.getClass()) == false)
		{
			throw new IllegalArgumentException(messages[9]);
		}

		Class baseType = (defaultValue != null) ? defaultValue.getClass() : null;

		if (baseType == null)
		{
			baseType = (endValue != null) ? endValue.getClass() : null;
		}

		Class primitive = boxedToPrimitive(baseType);

		if (primitive != null)
		{
			baseType = primitive;
		}

		ValueModel binding = ValueModel.create(baseType, this, (target != null) ? target : owner, propertyName, defaultValue, endValue);
		binding.setInterpolator(interpolator);
		binding.setListener(listener);
		addChild(binding);
		putBinding(binding.getTarget(), propertyName, binding);

		if (flags != 0)
		{
			++BasicAction.counter;
		}

		return this;
	}

	public Object getOwner()
	{
		return owner;
	}

	public ReflectiveAccessor getResolver()
	{
		return resolver;
	}

	public EasingMode getMode()
	{
		return mode;
	}

	protected void refreshBindings()
	{
		int flags = AbstractTask.instanceCount;

		for (AbstractTask untypedCurrentItem : getChildren())
		{
			if (untypedCurrentItem instanceof ValueModel)
			{
				ValueModel currentItem = (ValueModel) untypedCurrentItem;

				try
				{
					currentItem.setDefaultValue((currentItem.getListener() != null) ? currentItem.getListener().get() : resolver.getValue(currentItem.getTarget(), currentItem.getPropertyName()));
				}
				catch (Exception e)
				{
					throw new IllegalStateException(messages[5] + currentItem.getPropertyName()
													+ messages[3] + e.getMessage());
				}
			}

			if (flags != 0)
			{
				break;
			}
		}
	}

	private static Map<Class<?>, Class<?>> boxedTypes;

	static
	{
		// decodes the message strings
		String[] encoded = { "\u0013U{L", "\u001f\u000e", "qG%U)]I\u000cC/F^0\u0001=\u0013u0\u0000=n\u0014kJrN", "\u0009\u000e", "pO%_/G\u000e)X.W\u000e?Y%\u0013^9^0V\\?H`", "pO%_/G\u000e9T!W\u000e?Y%\u0013^9^0V\\?H`", "WK&^", "gF.\u00110AA;T2GWkJpN\u000e$W`H\u001f6\u0011)@\u000e*]2VO/H`QA>_$", "}AkE!AI.E`UA9\u00114[KkA2\\^.C4J\u000e", "gF.\u00113GO9E`R@/\u0011%]JkG!_[.B`[O=T`WG-W%AK%E`GW;T3", "}AkB4R\\?\u0011/A\u000e._$\u0013X*]5V", "gF.\u0011\"Z@/X.T]k^&\u0013Z#T`T\\$D0\u0013O9T`RB9T!WWkE!XK%\u0011/EK9" };
		String[] str = new String[encoded.length];

		for (int index = 0; index < encoded.length; index++)
		{
			char[] chars = encoded[index].toCharArray();

			for (int loc = 0; loc < chars.length; loc++)
			{
				int key;

				switch (loc % 5)
				{
					case 0:
						key = 51;
						break;

					case 1:
						key = 46;
						break;

					case 2:
						key = 75;
						break;

					case 3:
						key = 49;
						break;

					default:
						key = 64;
				}

				chars[loc] = (char)(chars[loc] ^ key);
			}

			str[index] = (new String(chars)).intern();
		}

		messages = str;
	}

	private static Class boxedToPrimitive(Class type)
	{
		if (boxedTypes == null)
		{
			boxedTypes = new HashMap();
			boxedTypes.put(Boolean.class, Boolean.TYPE);
			boxedTypes.put(Character.class, Character.TYPE);
			boxedTypes.put(Byte.class, Byte.TYPE);
			boxedTypes.put(Short.class, Short.TYPE);
			boxedTypes.put(Integer.class, Integer.TYPE);
			boxedTypes.put(Long.class, Long.TYPE);
			boxedTypes.put(Float.class, Float.TYPE);
			boxedTypes.put(Double.class, Double.TYPE);
			boxedTypes.put(Void.class, Void.TYPE);
		}

		return boxedTypes.get(type);
	}

	public void setMode(EasingMode mode)
	{

		checkNotActive();
		this.mode = mode;
	}

	protected void copyBindingsFrom(BindingGroup group)
	{
		int flags = AbstractTask.instanceCount;

		for (AbstractTask untypedCurrentItem : group.getChildren())
		{
			if (untypedCurrentItem instanceof ValueModel)
			{
				ValueModel currentItem = (ValueModel) untypedCurrentItem;
				ValueModel mine = getBinding(currentItem.getTarget(), currentItem.getPropertyName());

				if (mine != null && getState() == AnimationState.Animating)
				{
					currentItem.setCurrentValue(mine.getCurrentValue());
					mine.setChanged(true);
				}
			}

			if (flags != 0)
			{
				break;
			}
		}
	}

	protected boolean isComplete()
	{
		int flags = AbstractTask.instanceCount;
		boolean complete = true;

		for (AbstractTask untypedCurrentItem : getChildren())
		{
			if (untypedCurrentItem instanceof ValueModel && ((ValueModel) untypedCurrentItem).isChanged() == false)
			{
				complete = false;

				if (flags == 0)
				{
					return complete;
				}
			}

			if (flags != 0)
			{
				break;
			}
		}

		return complete;
	}

	@Override
	public void assertNotAnimating()
	{
		super.assertNotAnimating();

		if (getChildren().isEmpty() == false && isComplete())
		{
			throw new IllegalStateException(messages[11]);
		}
	}

	@Override
	public boolean advance(AnimationType context, final AnimationThread timeline, long elapsedMillis)
	{
		int flags = AbstractTask.instanceCount;
		boolean animated = false;
		int handled = 0;
		boolean isComponent = owner instanceof Component;

		for (AbstractTask node : getChildren())
		{
			ValueModel binding = (ValueModel) node;

			if (binding.isChanged() && flags == 0)
			{
				continue;
			}

			handled++;

			final Object value = binding.resolveValue(context, elapsedMillis);
			binding.setCurrentValue(value);

			// values of components are only applied on the event dispatch thread
			if (isComponent == false || SwingUtilities.isEventDispatchThread())
			{
				animated = true;

				try
				{
					if (binding.getInterpolator() != null)
					{
						binding.getInterpolator().handle(value);
						if (flags != 0)
						{
							resolver.setValue(binding.getTarget(), binding.getPropertyName(), value, binding.getValueType());
						}
					}
					else
					{
						resolver.setValue(binding.getTarget(), binding.getPropertyName(), value, binding.getValueType());
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if (flags != 0)
			{
				break;
			}
		}

		if (animated == false && handled > 0)
		{
			for (AbstractTask node : getChildren())
			{
				final ValueModel binding = (ValueModel) node;

				if (binding.isChanged() && flags == 0)
				{
					continue;
				}

				final Object value = binding.getCurrentValue();

				SwingUtilities.invokeLater(new UpdateTask(this, binding, value, timeline));

				if (flags != 0)
				{
					break;
				}
			}
		}

		return animated || handled == 0;
	}

	@Override
	public String toString()
	{
		int flags = AbstractTask.instanceCount;
		StringBuffer childrenBuffer = new StringBuffer();

		for (AbstractTask child : getChildren())
		{
			if (childrenBuffer.length() > 0)
			{
				childrenBuffer.append(messages[1]);
			}

			childrenBuffer.append(child);

			if (flags != 0)
			{
				break;
			}
		}

		String outString = MessageFormat.format(messages[2], (getName() != null) ? MessageFormat.format(messages[0], getName()) : "", getState(), childrenBuffer);

		if (BasicAction.counter != 0)
		{
			flags++;
			AbstractTask.instanceCount = flags;
		}

		return outString;
	}

	public static void main(String[] strings)
	{
		try
		{
			Owner owner = new Owner();
			BindingGroup group = new BindingGroup(owner);
			group.setMode(new QuadraticEaseInOut());
			group.bindKey("x", Double.valueOf(150.0)).bindKey("y", Double.valueOf(100.0)).start();
			group.setName(messages[6]);
			System.out.println(group);

			Thread.sleep(300L);

			BindingGroup group2 = new BindingGroup(owner);
			group2.setMode(new QuadraticEaseOut());
			group2.bindKey("x", Double.valueOf(-50.0)).bindKey("y", Double.valueOf(-100.0)).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static final String[] messages;

	static ReflectiveAccessor resolverOf(BindingGroup group) { return group.resolver; }
}
