/*
 * Forwards each focus-gained event to its FocusTarget's onFocusGained, ignoring the event's
 * details.
 */
package dev.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainedHandler extends FocusAdapter
{
	final FocusTarget owner;
	
	FocusGainedHandler(FocusTarget owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void focusGained(FocusEvent e)
	{
		owner.onFocusGained();
	}
}
