/*
 * Hides the controller's popup on any mouse press on the watched component, whatever the button or
 * position.
 */
package dev.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressHideListener extends MouseAdapter
{
	final PopupController owner;
	
	PressHideListener(PopupController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		owner.setShowing(false);
	}
}
