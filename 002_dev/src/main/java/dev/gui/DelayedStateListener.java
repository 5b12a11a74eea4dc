/*
 * Turns bursts of property changes into an on/off state. Any change whose new and old values
 * differ sets the state active and schedules the invoker. actionPerformed, which is handed to the
 * invoker as its listener, sets the state inactive. Subclasses react in onActiveChanged.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public abstract class DelayedStateListener implements PropertyChangeListener, ActionListener
{
	protected JComponent component;
	protected boolean active = false;
	protected int delay = 1500;
	/**
	 * Built with the delay value in effect at construction; later setDelay calls reach it only
	 * through the schedule calls in setActive.
	 */
	protected DelayedInvoker invoker = new DelayedInvoker(delay, this);
	
	public void setComponent(JComponent component)
	{
		this.component = component;
	}
	
	public void clearComponent(JComponent component)
	{
		this.component = null;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Compares references, so two equal but distinct objects still count as a change.
		if (evt.getNewValue() != evt.getOldValue())
		{
			setActive(true);
		}
	}
	
	private void setActive(boolean value)
	{
		if (value)
		{
			// Scheduling happens on every change, even when already active, while onActiveChanged
			// below fires only on a real transition.
			invoker.schedule(getDelay());
		}
		
		if (this.active != value)
		{
			this.active = value;
			onActiveChanged(this.active);
		}
	}
	
	public int getDelay()
	{
		return delay;
	}
	
	public void setDelay(int value)
	{
		delay = value;
	}
	
	protected abstract void onActiveChanged(boolean value);
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		setActive(false);
	}
}
