/*
 * Process-wide holder for one DialogFactory implementation, set with setInstance and read with
 * getInstance, which returns null until something is set; subclasses build plain, titled or
 * component-wrapping PopupHost objects.
 */
package dev.gui;

import javax.swing.JComponent;
import javax.swing.JDialog;

public abstract class DialogFactory
{
	protected static DialogFactory instance;
	
	public static DialogFactory getInstance()
	{
		return instance;
	}
	
	public static void setInstance(DialogFactory value)
	{
		instance = value;
	}
	
	public abstract PopupHost createHost();
	public abstract PopupHost createTitledHost(JDialog parent, String title);
	public abstract PopupHost createComponentHost(JDialog parent, JComponent comp);
}
