/*
 * Contract for a host that opens a component and reports whether it is open.
 */
package dev.gui;

import java.awt.Component;

public interface PopupHost
{
	public void open(Component c);
	public boolean isOpen();
}
