/*
 * For a popup on an enabled text component, focuses it and moves the caret to the clicked
 * position, but only when no text is selected, so an existing selection survives; errors are
 * printed to stderr.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class TextPopupAction extends PopupAction
{
	@Override
	public void invoke(Component source, JPopupMenu menu, Point pt)
	{
		try
		{
			JTextComponent target = (JTextComponent)source;
			if (target.isEnabled())
			{
				target.requestFocus();
				int loc = target.viewToModel(pt);
				Caret caret = target.getCaret();
				// viewToModel returns -1 when the point maps to no position in the document.
				if (loc > -1)
				{
					if (caret.getDot() == caret.getMark())
					{
						target.setCaretPosition(loc);
					}
				}
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace(System.err);
		}
	}
}
