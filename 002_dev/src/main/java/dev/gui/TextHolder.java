/*
 * Contract for objects that expose a readable and settable indicator string.
 */
package dev.gui;

public interface TextHolder
{
	String getIndicator();
	void setIndicator(String value);
}
