/*
 * Sets a component's background to the active color when DelayedStateListener reports activity and
 * back to the inactive color when it ends; the string constructor wraps the key in ThemeColor.
 */
package dev.gui;

import java.awt.Color;

public class ColorSwitcher extends DelayedStateListener
{
	protected Color inactiveColor;
	protected Color activeColor;
	
	public ColorSwitcher(Color active, String inactiveColorKey)
	{
		this(active, new ThemeColor(inactiveColorKey));
	}
	
	public ColorSwitcher(Color active, Color inactive)
	{
		this.activeColor = active;
		this.inactiveColor = inactive;
	}
	
	@Override
	protected void onActiveChanged(boolean value)
	{
		// setComponent must have been called first, since component is used here without a null
		// check.
		component.setBackground((value) ? activeColor : inactiveColor);
	}
}
