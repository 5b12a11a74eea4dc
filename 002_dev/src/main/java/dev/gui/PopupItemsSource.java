/*
 * Gives access to the PopupItemProvider behind an object's popup items.
 */
package dev.gui;

public interface PopupItemsSource
{
	PopupItemProvider getProvider();
}
