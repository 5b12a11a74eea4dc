/*
 * Supplies popup strings for a component, location and index, plus a default set; both methods
 * receive a StringArrayListener.
 */
package dev.gui;

import java.awt.Component;
import java.awt.Point;

public interface PopupItemProvider
{
	public String[] getItems(Component component, StringArrayListener setter, Point popupLoc, int index);
	public String[] getDefaultItems(Component component, StringArrayListener setter, Point popupLoc, int index);
}
