package dev.gui;

/** Applies a value of a binding on the event dispatch thread, then tells the animation thread. */
class UpdateTask implements Runnable
{
	final BindingGroup group;
	final ValueModel binding;
	final Object value;
	final AnimationThread timeline;

	UpdateTask( BindingGroup group, ValueModel binding, Object value, AnimationThread timeline )
	{
		this.group = group;
		this.binding = binding;
		this.value = value;
		this.timeline = timeline;
	}

	public void run()
	{
		try
		{
			// An interpolator, when present, takes the value instead of the property resolver.
			if( binding.getInterpolator() != null )
			{
				binding.getInterpolator().handle( value );
			}
			else
			{
				BindingGroup.resolverOf( group ).setValue( binding.getTarget(), binding.getPropertyName(), value, binding.getValueType() );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		// Errors are printed rather than thrown, so the animation thread is always signalled.
		timeline.signalProgress();
	}
}
