/*
 * Passes every key-press event to its PopupMenuHandler's handleKeyEvent; typed and released events
 * are ignored.
 */
package dev.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressForwarder extends KeyAdapter
{
	final PopupMenuHandler owner;
	
	KeyPressForwarder(PopupMenuHandler owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		owner.handleKeyEvent(e);
	}
}
