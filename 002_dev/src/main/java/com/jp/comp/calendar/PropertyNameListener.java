/*
 * Listens for property changes and refreshes the shared CalendarCellRenderer.instance through
 * updateUI when the event's property name equals a constant built once at class load.
 */
package com.jp.comp.calendar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyNameListener implements PropertyChangeListener
{
	private static final String propertyName = decodePropertyName();
	private static String decodePropertyName()
	{
		// The name is built by XOR-ing each character with one of five keys, chosen by the
		// character's index modulo 5.
		char[] chars = "M0~c%O;Wm\001M".toCharArray();
		for(int i=0, r = chars.length; i < r; i++) {
			switch(i % 5) {
				case 0: chars[i] = (char)(chars[i] ^ 33); break;
				case 1: chars[i] = (char)(chars[i] ^ 95); break;
				case 2: chars[i] = (char)(chars[i] ^ 17); break;
				case 3: chars[i] = (char)(chars[i] ^ 8); break;
				default: chars[i] = (char)(chars[i] ^ 100); break;
			}
		}
		return new String(chars).intern();

	}
	public void propertyChange(PropertyChangeEvent evt)
	{
        if(evt.getPropertyName().equals(propertyName)) CalendarCellRenderer.instance.updateUI();
    }
}
