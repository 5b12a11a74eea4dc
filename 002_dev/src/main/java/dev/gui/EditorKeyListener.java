/*
 * Drives a PopupController's popup from keys typed in its target editor: Escape hides it, a
 * letter, digit, '-' or '.' opens it, and while it shows, unbound keys go to its content.
 */
package dev.gui;

import dev.BitFlags;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class EditorKeyListener extends KeyAdapter
{
	final PopupController owner;
	
	EditorKeyListener(PopupController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void keyTyped(KeyEvent e)
	{
		// Typed characters are forwarded whenever the controller accepts the event, even while the
		// popup is hidden.
		if (owner.acceptKey(e))
		{
			owner.content.handleKeyEvent(e);
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		if (!owner.acceptKey(e))
			return;
		
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// Consumed so the Escape press that closes the popup is not processed further.
			e.consume();
			owner.setShowing(false);
			return;
		}
		
		KeyStroke stroke = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
		// Keys bound to an action on the target, or pressed with Alt or Ctrl as BitFlags reports
		// them, are left to the editor.
		if ((owner.target.getActionForKeyStroke(stroke) == null)
		  && !BitFlags.hasFlag(e.getModifiers(), KeyEvent.ALT_MASK)
		  && !BitFlags.hasFlag(e.getModifiers(), KeyEvent.CTRL_MASK))
		{
			char key = e.getKeyChar();
			
			if (!owner.isShowing()
			 && (Character.isLetterOrDigit(key) || (key == '-') || (key == '.')))
			{
				owner.setShowing(true);
			}
			
			if (owner.isShowing())
			{
				owner.content.handleKeyEvent(e);
			}
		}
	}
}
