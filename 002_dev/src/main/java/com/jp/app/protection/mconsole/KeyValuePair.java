package com.jp.app.protection.mconsole;

/**
 * Simple key/value pair class.
 */
public class KeyValuePair
{
    /**
     * Creates a new KeyValuePair instance.
     * 
     * @param aKey
     *            Key to the data value.
     * @param aValue
     *            The data value of this key value pair.
     */
    public KeyValuePair( String aKey, String aValue )
    {
        key = aKey;
        value = aValue;
    }

    /**
     * Both fields are public and mutable, and either may be null because the constructor does no
     * checking.
     */
    public String key;
    public String value;
}
