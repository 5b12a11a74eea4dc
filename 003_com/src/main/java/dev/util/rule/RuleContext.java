package dev.util.rule;

import java.util.HashMap;
import java.util.Map;

/** The named properties that the conditions of a rule are evaluated against. */
public class RuleContext
{
	/**
	 * Names are case-sensitive, null values may be stored, and a name never set reads as null.
	 */
	protected final Map<String, Object> properties = new HashMap<String, Object>();

	public Object getProperty( String name )
	{
		return properties.get( name );
	}

	public void setProperty( String name, Object value )
	{
		properties.put( name, value );
	}
}
