/*
 * Hides the PopupController's popup when the watched component loses focus; does nothing if the
 * popup is already hidden.
 */
package dev.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostHandler extends FocusAdapter
{
	final PopupController owner;
	
	FocusLostHandler(PopupController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		if (owner.isShowing())
		{
			owner.setShowing(false);
		}
	}
}
