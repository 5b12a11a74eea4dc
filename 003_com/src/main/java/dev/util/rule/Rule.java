/*
 * Abstract base for executable rules, holding an optional condition, a name, a description and an
 * enabled flag that starts true; subclasses decide in execute how the condition and their children
 * combine.
 */
package dev.util.rule;

public abstract class Rule
{
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	public static final int MODE_THIRD = 3;
	
	protected Condition condition;
	protected String name;
	protected String description;
	protected boolean enabled = true;
	/**
	 * Static and shared by every rule instance; PairRule increments it under a debug flag and
	 * reads it during execute.
	 */
	public static int counter;

	public Rule(  )
	{
	}

	public Rule( Condition condition )
	{
		this.condition = condition;
	}

	public Condition getCondition(  )
	{
		return condition;
	}

	public void setCondition( Condition condition )
	{
		this.condition = condition;
	}

	public abstract Outcome execute( RuleContext ruleContext );

	public String getDescription(  )
	{
		return description;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	public boolean isEnabled(  )
	{
		return enabled;
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	public String getName(  )
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}
}
