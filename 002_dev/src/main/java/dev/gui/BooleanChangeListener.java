/*
 * Relays a boolean property change to a FocusTarget: when the event names the watched property and
 * carries Boolean.TRUE, it calls activate on the owner.
 */
package dev.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class BooleanChangeListener implements PropertyChangeListener
{
    final FocusTarget owner;
    /**
     * Decoded once, when the class loads.
     */
    private static final String WATCHED_PROPERTY = decode("T~:]\u001bNr");

    // Strings are stored XOR-obfuscated with a repeating five-value key.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // The key cycles with i % 5, so index 7 uses the case 2 key, 73; applying the same XOR a
        // second time restores the input.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    BooleanChangeListener(FocusTarget activator)
    {
        owner = activator;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals(WATCHED_PROPERTY))
        {
            // An identity test against the shared Boolean.TRUE instance; a false or null new value
            // does nothing.
            if (evt.getNewValue() == Boolean.TRUE)
            {
                owner.activate();
            }
        }
    }
}
