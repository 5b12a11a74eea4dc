/*
 * Callbacks that receive a string array when values are added or removed.
 */
package dev.gui;

public interface StringArrayListener
{
	void onAdd(String[] value);
	void onRemove(String[] value);
}
